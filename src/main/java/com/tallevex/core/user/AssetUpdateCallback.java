/*
 * Turns a server asset response into a flat JSON object and pushes it two ways: first to the SDK
 * host as an ANamePropUpdate event, then to the optional JsonCallback. A null response, or one
 * parseAssetList cannot turn into an object, produces neither.
 */
package com.tallevex.core.user;

import org.json.JSONObject;

import com.tallevex.core.bridge.SDKBridge;

import sdk.SdkEventHandler;
import app.sdk.BridgeEventHandler;
import callback.JsonCallback;
import holder.SdkHolder;

public final class AssetUpdateCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final JsonCallback callback;

    public AssetUpdateCallback(JsonCallback callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        String result = (String) obj;
        if (result != null) {
            JsonCallback callback = this.callback;
            // Null here means the body failed to parse or had no assetList.
            JSONObject assetList = UserInfoStore.INSTANCE.parseAssetList(result);
            if (assetList != null) {
                SDKBridge sdkBridge = SdkHolder.bridge;
                // The host hears the update only when both bridge and event handler exist; the
                // callback below runs without them.
                if (sdkBridge != null) {
                    SdkEventHandler eventHandler = sdkBridge.getSDKEventHandler();
                    if (eventHandler != null) {
                        String string = assetList.toString();
                        ((BridgeEventHandler) eventHandler).host.callback("ANamePropUpdate", "", 1, string);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(assetList.toString());
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
