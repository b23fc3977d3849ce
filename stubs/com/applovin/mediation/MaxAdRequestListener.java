// Stand-in for AppLovin MAX's MaxAdRequestListener (com.applovin.mediation.MaxAdRequestListener): ad request start callback.
package com.applovin.mediation;

public interface MaxAdRequestListener {
    void onAdRequestStarted(String adUnitId);
}
