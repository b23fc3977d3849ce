// Stand-in for AppLovin MAX's MaxAdRevenueListener (com.applovin.mediation.MaxAdRevenueListener): impression revenue callback.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
