package util;

import config.RewardConfig;

public final class TimeUtils {

    /** True when the time (ms) lies in the current count window, the current local day. */
    public static boolean isWithinWindow(long ms) {
        return RewardConfig.isToday(ms);
    }
}
