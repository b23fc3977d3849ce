/*
 * Contract through which core code reaches the host SDK's handler, config, foreground state,
 * token, common parameters, events and stored fields. BaseRequest and PostRequest read it through
 * AsyncRunner.sdkBridge for the token, common headers and logging.
 */
package com.tallevex.core.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import sdk.SdkConfig;
import sdk.SdkEventHandler;

public interface SDKBridge {

    void onReadyInit();

    void printSDKLog(String mKCat);

    Handler getUIHandler();

    boolean getSDKDebug();

    SdkConfig getSDKConfig();

    void postEvent(SDKEvent event);

    boolean getForegroundStatus();

    Activity getTopActivity();

    String getSDKUToken();

    JSONObject getCommonParam();

    String getVcSha();

    String getDevelopLabel();

    <T> void reLoginSDK(String from, ResultCallback<T> callback);

    String getMKField(String key, String cid);

    void saveMKInfo(String key, Object value);

    SdkEventHandler getSDKEventHandler();

    Context getSDKContext();
}
