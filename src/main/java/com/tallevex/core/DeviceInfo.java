package com.tallevex.core;

import android.content.Context;
import android.provider.Settings;

/**
 * Device ids and the app version code for the common request params.
 */
public final class DeviceInfo {
    /** Google advertising id; "" until UserHelper.fetchGoogleAdId finds one. */
    public static String googleAdId = "";

    /** Settings.Secure ANDROID_ID, or "" when unavailable. */
    public static String getAid(Context context) {
        String aid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return aid == null ? "" : aid;
    }

    /** The app's versionCode, or 1 when the package lookup fails. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 1;
        }
    }
}
