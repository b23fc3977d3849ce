package hub;

import app.sdk.SdkBridge;

/**
 * Hands every SDK reply to the game engine, through the ResultListener it set as
 * SdkBridge.listener.
 */
public final class CallbackHub {
    public static CallbackHub instance;

    public static void dispatch(String method, String requestJson, int code, String data) {
        SdkBridge.getInstance().listener.onResult(method, requestJson, code, data);
    }
}
