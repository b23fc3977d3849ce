/*
 * Singleton of user-side helpers: debug logging to logcat and a log file, reading string
 * preferences, and fetching the Google advertising ID off the calling thread. fetchGoogleAdId
 * hands the blocking lookup to fetchGoogleAdIdTask, which stores the ID in DeviceInfo.googleAdId
 * and then signals the callback. Logging does nothing unless the SDK bridge reports debug mode.
 */
package com.tallevex.core.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.tallevex.core.bridge.ResultCallback;
import com.tallevex.core.bridge.SDKBridge;
import com.tallevex.core.flag.FlagMarker;
import com.tallevex.core.flag.FlagState;
import com.tallevex.core.flag.StateHolder;
import com.tallevex.core.prefs.PrefsStore;
import com.tallevex.core.DeviceInfo;
import com.tallevex.core.log.LogFileWriter;

import holder.SdkHolder;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UserHelper {
    public static final UserHelper INSTANCE = new UserHelper();

    public final void fetchGoogleAdId(final Context context, final ResultCallback<String> callback) {
        // A new pool is made per call and the task shuts it down in its finally block, so no
        // threads outlive the lookup.
        final ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(() -> fetchGoogleAdIdTask(context, callback, executor));
    }

    public final void log(String value) {
        SDKBridge sdkBridge = SdkHolder.bridge;
        // A missing bridge counts as debug off, so nothing is logged before the bridge is set.
        if (sdkBridge != null ? sdkBridge.getSDKDebug() : false) {
            FlagMarker stateHolder = StateHolder.instance;
            // Logcat output needs either no state holder or an enabled one; the file write below
            // happens in debug mode either way.
            if (stateHolder == null) {
                Log.d("game_sdk_log", value);
            } else if (((FlagState) stateHolder).enabled) {
                Log.d("game_sdk_log", value);
            }
            LogFileWriter writer = (LogFileWriter) LogFileWriter.lazyInstance.getValue();
            // Any failure while formatting or appending is swallowed, so logging never throws to
            // its caller.
            try {
                String time = writer.formatTime(System.currentTimeMillis() / 1000, "yyyy-MM-dd HH:mm:ss");
                String logPath = writer.getLogFilePath();
                StringBuffer netResult = new StringBuffer();
                // Locking on the shared writer keeps lines from concurrent log calls whole in the
                // file.
                synchronized (writer) {
                    File file = new File(logPath);
                    // Each line reads "Time:<formatted time> <message>" followed by a newline.
                    String stringBuffer = netResult.append("Time:" + time + " ").append(value).append("\n").toString();
                    kotlin.io.FilesKt.appendText(file, stringBuffer, kotlin.text.Charsets.UTF_8);
                }
            } catch (Exception unused) {
            }
        }
    }

    public final String getDevelopLabel() {
        // Returns "0" when no label has been stored.
        return getString("USER_DEVELOP_LABEL", "0");
    }

    /**
     * Blocking call that must run on a worker thread. A non-empty ID is kept in
     * DeviceInfo.googleAdId.
     */
    public static final void fetchGoogleAdIdTask(final Context context, final ResultCallback callback, final ExecutorService executor) {
        try {
            INSTANCE.log("getGoogleADID()>>start");
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            String result;
            // A null or empty ID leaves DeviceInfo.googleAdId unchanged.
            if (adInfo.getId() != null && !TextUtils.isEmpty(adInfo.getId())) {
                String id = adInfo.getId();
                DeviceInfo.googleAdId = id == null ? "" : id;
                result = kotlin.jvm.internal.Intrinsics.stringPlus("getGoogleADID.success>>", adInfo.getId());
            } else {
                result = "getGoogleADID()>>GAID is empty";
            }
            INSTANCE.log(result);
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            INSTANCE.log(kotlin.jvm.internal.Intrinsics.stringPlus("getGoogleADID.error>>", e.getMessage()));
        } finally {
            // Runs in every outcome, errors included, and passes an empty string; the ID itself is
            // read from DeviceInfo.googleAdId.
            callback.onResult("");
            executor.shutdown();
        }
    }

    public final String getString(String key, String defValue) {
        SharedPreferences sharedPreferences = PrefsStore.preferences;
        // Keys are upper-cased with Locale.ROOT, so "user_develop_label" and "USER_DEVELOP_LABEL"
        // read the same entry on any device locale.
        String upperKey = key.toUpperCase(Locale.ROOT);
        String result = sharedPreferences.getString(upperKey, defValue);
        // A null defValue with no stored entry yields an empty string.
        return result == null ? "" : result;
    }
}
