/*
 * Receives interstitial load and click events; failures come through the inherited onError.
 */
package adlistener;

public interface InterstitialListener extends AdErrorListener {
    void onAdLoaded();

    void onAdClicked(String adUnitId);
}
