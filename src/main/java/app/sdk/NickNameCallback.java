package app.sdk;

import callback.JsonCallback;

/**
 * Relays a NickName result to the host as "ANameNickName": status 1 with the response, otherwise
 * the error code.
 */
public final class NickNameCallback implements JsonCallback {
    public final SdkBridge host;
    public final String userId;

    public NickNameCallback(SdkBridge host, String userId) {
        this.host = host;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String response) {
        host.callback("ANameNickName", userId, 1, response);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        host.callback("ANameNickName", userId, errorCode, errorMessage);
    }
}
