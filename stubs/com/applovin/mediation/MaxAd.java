// Stand-in for AppLovin MAX's MaxAd (com.applovin.mediation.MaxAd): a filled ad as the callbacks report it.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();

    String getNetworkPlacement();

    double getRevenue();
}
