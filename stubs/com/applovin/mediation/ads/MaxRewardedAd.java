// Stand-in for AppLovin MAX's MaxRewardedAd (com.applovin.mediation.ads.MaxRewardedAd).
// Loads fill with a placeholder ad and showAd plays a real rewarded show's callbacks, all posted
// to the main thread (see MaxStandIn).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * getInstance makes a new object per call, unlike MAX's one per ad unit; showAd draws nothing,
 * only posting displayed, started, completed, rewarded and hidden in turn.
 */
public class MaxRewardedAd {
    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxAdRequestListener requestListener;
    private volatile boolean ready;
    private volatile boolean destroyed;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRequestListener(MaxAdRequestListener listener) {
        this.requestListener = listener;
    }

    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
        boolean fails = MaxStandIn.nextLoadFails();
        MaxStandIn.post(() -> {
            // After destroy, pending loads are dropped and isReady stays false for good.
            if (destroyed) return;
            if (requestListener != null) requestListener.onAdRequestStarted(adUnitId);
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
        return ready && !destroyed;
    }

    public void showAd() {
        if (!isReady()) {
            System.out.println("MaxRewardedAd(stand-in) showAd: not ready " + adUnitId);
            return;
        }
        ready = false;
        MaxAd ad = MaxStandIn.ad(adUnitId);
        MaxStandIn.post(() -> {
            if (listener != null) listener.onAdDisplayed(ad);
        });
        MaxStandIn.post(() -> {
            if (listener != null) listener.onRewardedVideoStarted(ad);
        });
        MaxStandIn.post(() -> {
            if (listener != null) listener.onRewardedVideoCompleted(ad);
        });
        MaxStandIn.post(() -> {
            if (listener != null) listener.onUserRewarded(ad, MaxStandIn.reward());
        });
        MaxStandIn.post(() -> {
            if (listener != null) listener.onAdHidden(ad);
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
