package app.sdk;

import callback.JsonCallback;

/**
 * Relays a TurnTable result to the host as "ANameTurnTable": status 1 with the response, otherwise
 * the error code.
 */
public final class TurnTableCallback implements JsonCallback {
    public final SdkBridge host;
    public final String userId;

    public TurnTableCallback(SdkBridge host, String userId) {
        this.host = host;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String response) {
        host.callback("ANameTurnTable", userId, 1, response);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        host.callback("ANameTurnTable", userId, errorCode, errorMessage);
    }
}
