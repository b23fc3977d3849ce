package app.sdk;

import callback.JsonCallback;

/**
 * Relays a ShareBind result to the host as "ANameShareBind": status 1 with the response, otherwise
 * the error code.
 */
public final class ShareBindCallback implements JsonCallback {
    public final SdkBridge host;
    public final String userId;

    public ShareBindCallback(SdkBridge host, String userId) {
        this.host = host;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String response) {
        host.callback("ANameShareBind", userId, 1, response);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        host.callback("ANameShareBind", userId, errorCode, errorMessage);
    }
}
