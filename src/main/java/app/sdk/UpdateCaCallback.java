package app.sdk;

import callback.JsonCallback;

/**
 * Relays an UpdateCa result to the host as "ANameUpdateCa": status 1 with the response, otherwise
 * the error code.
 */
public final class UpdateCaCallback implements JsonCallback {
    public final SdkBridge host;
    public final String userId;

    public UpdateCaCallback(SdkBridge host, String userId) {
        this.host = host;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String response) {
        host.callback("ANameUpdateCa", userId, 1, response);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        host.callback("ANameUpdateCa", userId, errorCode, errorMessage);
    }
}
