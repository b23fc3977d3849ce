/*
 * Starts the Audience Network SDK and SdkInitializer on init; preloading, loading and retry
 * settings do nothing here.
 */
package com.tallevex.core.adprovider;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

import com.tallevex.core.callback.AdProvider;

import adtype.AdType;

import adrequest.AdRequest;

import adlistener.AdErrorListener;

import sdkinit.SdkInitializer;

public final class FacebookAdProvider implements AdProvider {

    @Override
    public void disableAutoRetry() {

    }

    @Override
    public void preloadAll() {

    }

    @Override
    public void init(Context context) {
        AudienceNetworkAds.initialize(context);
        Context applicationContext = context.getApplicationContext();
        // SdkInitializer is given the application context rather than the context passed in.
        SdkInitializer.initialize(applicationContext);
    }

    @Override
    public int checkLoadState(AdType type, AdRequest data) {
        // Returns 9001 for any input, the same code AppLovinAdProvider gives when its lookup
        // throws.
        return 9001;
    }

    @Override
    public void loadAd(AdType type, AdRequest data, AdErrorListener listener) {

    }
}
