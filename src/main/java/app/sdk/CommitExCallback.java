/*
 * Passes the result of a CommitEx request to the host as "ANameCommitEx", along with the original
 * request JSON.
 */
package app.sdk;

import callback.JsonCallback;

public final class CommitExCallback implements JsonCallback {
    public final SdkBridge host;
    public final String requestJson;

    public CommitExCallback(SdkBridge host, String requestJson) {
        this.host = host;
        this.requestJson = requestJson;
    }

    @Override
    public void onSuccess(String response) {
        // Success is always reported with status 1; onFailure passes the SDK's error code through
        // unchanged.
        host.callback("ANameCommitEx", requestJson, 1, response);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        host.callback("ANameCommitEx", requestJson, errorCode, errorMessage);
    }
}
