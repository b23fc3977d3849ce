/*
 * Callbacks through which a host receives the SDKBridge on init, the ready signal, forced
 * lifecycle events and posted SDKEvents.
 */
package com.tallevex.core.bridge;

import android.app.Activity;
import android.content.Context;

public interface SDKListener {

    void onInit(Context context, SDKBridge bridge);

    void onReadyInit(Context context);

    void forceLifecycleEvent(String event, Activity activity);

    void onReceiveEvent(SDKEvent event);
}
