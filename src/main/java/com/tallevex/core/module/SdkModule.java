/*
 * Module callbacks that do nothing except in onReadyInit, where the login request starts
 * asynchronously with a shared error callback.
 */
package com.tallevex.core.module;

import android.app.Activity;
import android.content.Context;

import com.tallevex.core.bridge.SDKBridge;
import com.tallevex.core.bridge.SDKEvent;
import com.tallevex.core.bridge.SDKListener;
import com.tallevex.core.user.InitSdkAction;
import com.tallevex.core.user.LoginCallback;
import com.tallevex.core.user.LoginErrorCallback;
import com.tallevex.core.user.LoginRequest;

import runner.AsyncRunner;

/**
 * Module that logs the SDK in once the bridge is ready; a successful login runs InitSdkAction.
 */
public final class SdkModule implements SDKListener {
    /**
     * Nothing to set up when the bridge first hands this module its context.
     */
    @Override
    public void onInit(Context context, SDKBridge bridge) {
    }

    @Override
    public void onReadyInit(Context context) {
        // Login waits for onReadyInit rather than onInit, so it starts only once the bridge
        // signals readiness after SdkHolder's advertising id lookup.
        AsyncRunner.execute(LoginRequest.INSTANCE, new LoginCallback(InitSdkAction.INSTANCE), LoginErrorCallback.INSTANCE, null, 8);
    }

    @Override
    public void forceLifecycleEvent(String event, Activity activity) {
    }

    @Override
    public void onReceiveEvent(SDKEvent event) {
    }
}
