package app.sdk;

import callback.JsonCallback;

/**
 * Relays a HeadId result to the host as "ANameHeadId": status 1 with the response, otherwise the
 * error code.
 */
public final class HeadIdCallback implements JsonCallback {
    public final SdkBridge host;
    public final String userId;

    public HeadIdCallback(SdkBridge host, String userId) {
        this.host = host;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String response) {
        host.callback("ANameHeadId", userId, 1, response);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        host.callback("ANameHeadId", userId, errorCode, errorMessage);
    }
}
