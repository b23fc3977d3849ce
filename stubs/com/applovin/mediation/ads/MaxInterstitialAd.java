// Stand-in for AppLovin MAX's MaxInterstitialAd (com.applovin.mediation.ads.MaxInterstitialAd).
// Loads fill with a placeholder ad and showAd plays a real show's callbacks, all posted to the
// main thread (see MaxStandIn).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * showAd draws nothing: it posts displayed, revenue and hidden back to back, never a click or
 * display failure.
 */
public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private volatile boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        boolean fails = MaxStandIn.nextLoadFails();
        MaxStandIn.post(() -> {
            if (fails) {
                ready = false;
                if (listener != null) listener.onAdLoadFailed(adUnitId, MaxStandIn.loadError());
            } else {
                ready = true;
                if (listener != null) listener.onAdLoaded(MaxStandIn.ad(adUnitId));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            System.out.println("MaxInterstitialAd(stand-in) showAd: not ready " + adUnitId);
            return;
        }
        // Cleared before posting, so a second showAd before reloading only prints not ready.
        ready = false;
        MaxAd ad = MaxStandIn.ad(adUnitId);
        MaxStandIn.post(() -> {
            if (listener != null) listener.onAdDisplayed(ad);
        });
        MaxStandIn.post(() -> {
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
        MaxStandIn.post(() -> {
            if (listener != null) listener.onAdHidden(ad);
        });
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        ready = false;
    }
}
