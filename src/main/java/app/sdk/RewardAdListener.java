package app.sdk;

import adlistener.RewardedListener;
import logging.Logger;

/**
 * Reports rewarded-ad outcomes to the host as "ANameShowAd", keyed by the request JSON. Each event
 * is also tracked with the placement and the label "rv".
 */
public final class RewardAdListener implements RewardedListener {
    public final SdkBridge host;
    public final String placementId;
    public final String requestJson;

    public RewardAdListener(SdkBridge host, String placementId, String requestJson) {
        this.host = host;
        this.placementId = placementId;
        this.requestJson = requestJson;
    }

    @Override
    public void onClose(String extra) {
        Logger.log("Ad onClosed");
        host.trackAd("ads_close", placementId, "rv");
        // The reward is reported only once the ad has been completed
        if (host.rewardEarned) {
            host.callback("ANameShowAd", requestJson, 1, extra);
        }
    }

    @Override
    public void onClick(String extra) {
        Logger.log("Ad onClicked");
        host.trackAd("ads_click", placementId, "rv");
    }

    @Override
    public void onError(String code, String message) {
        Logger.log("Ad onError");
        // An error reports status 0 with the message, and the same message serves as the tracking
        // label.
        host.callback("ANameShowAd", requestJson, 0, message);
        host.trackAd("ads_error", placementId, message);
    }

    @Override
    public void onShow() {
        Logger.log("Ad onImpression");
        host.trackAd("ads_impression", placementId, "rv");
    }

    @Override
    public void onReward() {
        // onClose reads this flag to decide whether to report the reward.
        host.rewardEarned = true;
        Logger.log("Ad onCompleted");
        host.trackAd("ads_completed", placementId, "rv");
    }
}
