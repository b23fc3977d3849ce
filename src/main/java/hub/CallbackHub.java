package hub;

import app.sdk.SdkBridge;

/**
 * Hands every SDK reply to the game engine, through the ResultListener it set as
 * SdkBridge.listener.
 */
public final class CallbackHub {
    public static CallbackHub instance;

    public static void dispatch(String method, String action, int code, String data) {
        SdkBridge.getInstance().listener.onResult(method, action, code, data);
    }
}
