package config;

import com.tallevex.core.bridge.SDKBridge;

import org.json.JSONObject;

import java.util.Calendar;

import app.advert.AdvertManager;

/** Rewarded ad settings: the daily window and the rewarded_2 ratio. */
public final class RewardConfig {

    /** True when the time (ms) falls on the current local calendar day. */
    public static boolean isToday(long ms) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(ms);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Percent of rewarded requests that go to rewarded_2, for the user's develop label. Read from
     * the saved "AdRaConfig" value (KV_RWD_AD_LEVEL_RA), a JSON object of label to percent, e.g.
     * {"0":0,"1":30}. 0 when it is missing or unreadable.
     */
    public static int getRewardedRatio() {
        SDKBridge host = AdvertManager.sdkHost;
        String saved = host != null ? host.getMKField("KV_RWD_AD_LEVEL_RA", "") : null;
        try {
            return new JSONObject(saved).optInt(String.valueOf(AdvertManager.INSTANCE.getDevelopLabelValue()), 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void log(String msg) {
        AdvertManager.log(msg);
    }
}
