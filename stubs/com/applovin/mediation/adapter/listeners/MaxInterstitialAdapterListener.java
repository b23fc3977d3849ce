// Stand-in for AppLovin MAX's MaxInterstitialAdapterListener (com.applovin.mediation.adapter.listeners): how an adapter reports an interstitial.
package com.applovin.mediation.adapter.listeners;

import com.applovin.mediation.adapter.MaxAdapterError;

public interface MaxInterstitialAdapterListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFailed(MaxAdapterError error);

    void onInterstitialAdDisplayed();

    void onInterstitialAdDisplayFailed(MaxAdapterError error);

    void onInterstitialAdHidden();

    void onInterstitialAdClicked();
}
