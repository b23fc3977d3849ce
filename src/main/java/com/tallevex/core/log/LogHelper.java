/*
 * Two static logging helpers: appendLog appends a value to the caller's builder and then logs the
 * builder's whole accumulated text through the static AdvertManager.log, not just the new value,
 * while log forwards a message to UserHelper.INSTANCE.
 */
package com.tallevex.core.log;

import app.advert.AdvertManager;

public final class LogHelper {
    public static void appendLog(StringBuilder sb, String value, AdvertManager manager) {
        sb.append(value);
        AdvertManager.log(sb.toString());
    }

    public static void log(String msg) {
        com.tallevex.core.user.UserHelper.INSTANCE.log(msg);
    }
}
