/*
 * SDK listener singleton that wires the tracking classes together. onInit stores the bridge in the
 * static sdkLogger, which the analytics, referrer and handler classes read, and, when given a
 * context, initialises Firebase Analytics and starts the install referrer lookup. onReceiveEvent
 * forwards TraceEvent events to traceEvent and ignores every other kind. onInit has to run first,
 * or every logging and token check sees null.
 */
package com.tallevex.core.tracking;

import android.app.Activity;
import android.content.Context;

import com.tallevex.core.bridge.SDKBridge;
import com.tallevex.core.bridge.SDKEvent;
import com.tallevex.core.bridge.SDKListener;

public final class SdkEventBridge implements SDKListener {
    public static final SdkEventBridge INSTANCE;

    static {
        INSTANCE = new SdkEventBridge();
    }

    /**
     * Read directly by the other tracking classes; null until onInit runs.
     */
    public static SDKBridge sdkLogger;

    public SdkEventBridge() {
    }

    @Override
    public final void forceLifecycleEvent(String event, Activity activity) {

    }

    @Override
    public final void onInit(Context context, SDKBridge impl) {
        // Stored even when the context is null, so logging works without the SDK setup.
        SdkEventBridge.sdkLogger = impl;
        if (context != null) {
            FirebaseAnalyticsManager.INSTANCE.initSDK(context);
            InstallReferrerHelper.INSTANCE.init(context);
        }
    }

    @Override
    public final void onReadyInit(Context context) {

    }

    @Override
    public final void onReceiveEvent(SDKEvent sdkEvent) {
        if (sdkEvent instanceof SDKEvent.TraceEvent) {
            FirebaseAnalyticsManager.INSTANCE.traceEvent(((SDKEvent.TraceEvent) sdkEvent).event, ((SDKEvent.TraceEvent) sdkEvent).data);
        }
    }
}
