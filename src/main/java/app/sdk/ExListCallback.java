package app.sdk;

import callback.JsonCallback;

/**
 * Relays an ExList result to the host as "ANameExList": status 1 with the response, otherwise the
 * error code.
 */
public final class ExListCallback implements JsonCallback {
    public final SdkBridge host;
    public final String userId;

    public ExListCallback(SdkBridge host, String userId) {
        this.host = host;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String response) {
        host.callback("ANameExList", userId, 1, response);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        host.callback("ANameExList", userId, errorCode, errorMessage);
    }
}
