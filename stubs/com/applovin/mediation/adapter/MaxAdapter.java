// Stand-in for AppLovin MAX's MaxAdapter (com.applovin.mediation.adapter.MaxAdapter): the custom adapter contract.
package com.applovin.mediation.adapter;

import android.app.Activity;

import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;

/**
 * Its status enum has only DOES_NOT_APPLY, unlike MAX's several states.
 */
public interface MaxAdapter {
    enum InitializationStatus {
        DOES_NOT_APPLY
    }

    interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String message);
    }

    String getSdkVersion();

    String getAdapterVersion();

    void initialize(MaxAdapterInitializationParameters parameters, Activity activity, OnCompletionListener listener);

    void onDestroy();
}
