/*
 * Wraps Firebase Analytics behind a singleton. initSDK stores the FirebaseAnalytics instance in a
 * shared static field, and traceEvent turns a string map into a Bundle and logs it under the event
 * name. A traceEvent call made before a successful initSDK still builds the bundle but sends
 * nothing, because the field is null. Both methods swallow any exception and report its message
 * through SdkEventBridge.sdkLogger when that logger is set; otherwise the failure is silent.
 */
package com.tallevex.core.tracking;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.tallevex.core.bridge.SDKBridge;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseAnalyticsManager {
    /**
     * Static and shared by every caller; it stays null until initSDK succeeds.
     */
    public static FirebaseAnalytics analytics;
    public static final FirebaseAnalyticsManager INSTANCE = new FirebaseAnalyticsManager();

    public FirebaseAnalyticsManager() {
    }

    public final void initSDK(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        try {
            FirebaseAnalyticsManager.analytics = FirebaseAnalytics.getInstance(context);
        } catch (Exception e) {
            SDKBridge sdkLogger = SdkEventBridge.sdkLogger;
            if (sdkLogger != null) {
                String message = e.getMessage();
                sdkLogger.printSDKLog(Intrinsics.stringPlus("FirebaseAnalyticsManager>>initSDK catch.", message));
            }
        }
    }

    public final void traceEvent(String event, Map<String, String> map) {
        Intrinsics.checkNotNullParameter(event, "event");

        try {
            Bundle bundle = new Bundle();
            // A null map still logs the event, with an empty bundle.
            if (map != null) {
                Iterator iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry next = (Map.Entry) iterator.next();
                    // Each entry becomes a string parameter; a non-String key or value throws
                    // ClassCastException, which the catch below logs.
                    bundle.putString((String) next.getKey(), (String) next.getValue());
                }
            }
            FirebaseAnalytics firebase = FirebaseAnalyticsManager.analytics;
            if (firebase != null) {
                firebase.logEvent(event, bundle);
            }
        } catch (Exception e) {
            SDKBridge sdkLogger = SdkEventBridge.sdkLogger;
            if (sdkLogger != null) {
                String message = e.getMessage();
                sdkLogger.printSDKLog(Intrinsics.stringPlus("FirebaseAnalyticsManager>>traceEvent catch.", message));
            }
        }
    }
}
