// Part of the AppLovin MAX stand-in (not a MAX class): shared behaviour of the stand-in ad classes
// MaxAdView, MaxInterstitialAd and MaxRewardedAd. No ad network is contacted: every load fills
// with a placeholder ad from "APPLOVIN_DIRECTSOLD", unless a test set failNextLoads.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;

import java.util.concurrent.atomic.AtomicInteger;

public final class MaxStandIn {
    /** Test switch: while above 0, each loadAd fails with a no-fill MaxError and counts it down. Default 0 (off). */
    public static final AtomicInteger failNextLoads = new AtomicInteger();

    static final String NETWORK_NAME = "APPLOVIN_DIRECTSOLD";
    static final double REVENUE = 0.001;

    private MaxStandIn() {
    }

    /** Runs the callback later on the main thread, as the SDK's callbacks arrive. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Whether this load fails; decided when loadAd is called. */
    static boolean nextLoadFails() {
        return failNextLoads.getAndUpdate(n -> n > 0 ? n - 1 : 0) > 0;
    }

    static MaxError loadError() {
        return new MaxError() {
            @Override
            public int getCode() {
                return 204;
            }

            @Override
            public String getMessage() {
                return "No fill (stand-in)";
            }

            @Override
            public String toString() {
                return "MaxError{code=204, message=No fill (stand-in)}";
            }
        };
    }

    static MaxAd ad(String adUnitId) {
        return new MaxAd() {
            @Override
            public String getAdUnitId() {
                return adUnitId;
            }

            @Override
            public String getNetworkName() {
                return NETWORK_NAME;
            }

            @Override
            public String getNetworkPlacement() {
                return "placeholder";
            }

            @Override
            public double getRevenue() {
                return REVENUE;
            }

            @Override
            public String toString() {
                return "MaxAd{adUnitId=" + adUnitId + ", network=" + NETWORK_NAME + ", revenue=" + REVENUE + "}";
            }
        };
    }

    static MaxReward reward() {
        return new MaxReward() {
            @Override
            public String toString() {
                return "MaxReward{placeholder}";
            }
        };
    }
}
