/*
 * Logs and tracks interstitial ad events for one placement, using the label "int", and reports
 * clicks and errors to the host as "ANameShowIntAd".
 */
package app.sdk;

import adlistener.InterstitialListener;
import logging.Logger;

public final class InterstitialAdListener implements InterstitialListener {
    public final SdkBridge host;
    public final String placementId;
    public final String requestJson;

    public InterstitialAdListener(SdkBridge host, String placementId, String requestJson) {
        this.host = host;
        this.placementId = placementId;
        this.requestJson = requestJson;
    }

    @Override
    public void onAdClicked(String extra) {
        Logger.log("Ad onClicked");
        host.trackAd("ads_click", placementId, "int");
        // A click is the only event reported as success, with status 1 and the SDK's extra string.
        host.callback("ANameShowIntAd", requestJson, 1, extra);
    }

    @Override
    public void onError(String code, String message) {
        Logger.log("Ad onError");
        // Errors use the SDK's message as the tracking label instead of "int", and the callback
        // gets status 0.
        host.trackAd("ads_error", placementId, message);
        host.callback("ANameShowIntAd", requestJson, 0, message);
    }

    @Override
    public void onAdLoaded() {
        Logger.log("Ad onAdLoaded");
        // Loading is only tracked; the host gets no callback.
        host.trackAd("ads_loaded", placementId, "int");
    }
}
