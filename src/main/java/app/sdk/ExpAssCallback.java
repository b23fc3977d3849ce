/*
 * Passes the result of an ExpAss request to the host as "ANameExpAss", along with the original
 * request JSON.
 */
package app.sdk;

import callback.JsonCallback;

public final class ExpAssCallback implements JsonCallback {
    public final SdkBridge host;
    public final String requestJson;

    public ExpAssCallback(SdkBridge host, String requestJson) {
        this.host = host;
        this.requestJson = requestJson;
    }

    @Override
    public void onSuccess(String response) {
        // Success is always reported with status 1; onFailure passes the SDK's error code through
        // unchanged.
        host.callback("ANameExpAss", requestJson, 1, response);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        host.callback("ANameExpAss", requestJson, errorCode, errorMessage);
    }
}
