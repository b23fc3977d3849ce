package app.sdk;

import callback.JsonCallback;

/**
 * Relays a ShareLink result to the host as "ANameShareLink": status 1 with the response, otherwise
 * the error code.
 */
public final class ShareLinkCallback implements JsonCallback {
    public final SdkBridge host;
    public final String userId;

    public ShareLinkCallback(SdkBridge host, String userId) {
        this.host = host;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String response) {
        host.callback("ANameShareLink", userId, 1, response);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        host.callback("ANameShareLink", userId, errorCode, errorMessage);
    }
}
