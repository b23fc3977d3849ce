package app.sdk;

import callback.JsonCallback;

/**
 * Relays a JoinOne result to the host as "ANameJoinOne": status 1 with the response, otherwise the
 * error code.
 */
public final class JoinOneCallback implements JsonCallback {
    public final SdkBridge host;
    public final String requestJson;

    public JoinOneCallback(SdkBridge host, String requestJson) {
        this.host = host;
        this.requestJson = requestJson;
    }

    @Override
    public void onSuccess(String response) {
        host.callback("ANameJoinOne", requestJson, 1, response);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        host.callback("ANameJoinOne", requestJson, errorCode, errorMessage);
    }
}
