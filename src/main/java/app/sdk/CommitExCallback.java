package app.sdk;

import callback.JsonCallback;

/**
 * Relays a CommitEx result to the host as "ANameCommitEx": status 1 with the response, otherwise
 * the error code.
 */
public final class CommitExCallback implements JsonCallback {
    public final SdkBridge host;
    public final String userId;

    public CommitExCallback(SdkBridge host, String userId) {
        this.host = host;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String response) {
        host.callback("ANameCommitEx", userId, 1, response);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        host.callback("ANameCommitEx", userId, errorCode, errorMessage);
    }
}
