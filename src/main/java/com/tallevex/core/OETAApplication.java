package com.tallevex.core;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import app.sdk.BridgeEventHandler;
import app.sdk.SdkBridge;

import sdk.SdkConfig;

/**
 * Application base that starts the SDK: it stamps the start time, builds the SdkConfig, runs
 * initSDK with this Application and then sets the event handler.
 */
public class OETAApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SdkBridge.getInstance().startTime = System.currentTimeMillis();
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Set before initSDK, so no module can read a null handler.
        sdkConfig.eventHandler = new BridgeEventHandler(SdkBridge.getInstance());
        OETAManager.initSDK(this, sdkConfig);
        OETAManager.setEventHandler(sdkConfig.eventHandler);
    }
}
