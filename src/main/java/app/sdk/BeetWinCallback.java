/*
 * Passes the result of a BeetWin request to the host as "ANameBeetWin", along with the original
 * request JSON.
 */
package app.sdk;

import callback.JsonCallback;

public final class BeetWinCallback implements JsonCallback {
    public final SdkBridge host;
    public final String requestJson;

    public BeetWinCallback(SdkBridge host, String requestJson) {
        this.host = host;
        this.requestJson = requestJson;
    }

    @Override
    public void onSuccess(String response) {
        // Success is always reported with status 1; onFailure passes the SDK's error code through
        // unchanged.
        host.callback("ANameBeetWin", requestJson, 1, response);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        host.callback("ANameBeetWin", requestJson, errorCode, errorMessage);
    }
}
