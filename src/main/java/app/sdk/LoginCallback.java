/*
 * Handles the login response: it stores the token, reports "ANameLogin" to the host, records how
 * long the login took, and reads the player's maximum level from the response.
 */
package app.sdk;

import org.json.JSONObject;

import callback.JsonCallback;

public final class LoginCallback implements JsonCallback {
    public final SdkBridge host;
    public final String requestJson;
    public final long startTime;

    public LoginCallback(SdkBridge host, String requestJson, long startTime) {
        this.host = host;
        this.requestJson = requestJson;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(String response) {
        // The token is set before the callback, so code run by the callback already sees it.
        host.token = response;
        host.callback("ANameLogin", requestJson, 1, response);
        // Elapsed milliseconds since the request started; for example, a startTime of 1000 and a
        // current time of 1350 gives "350".
        SdkBridge.traceWithValue("loginSuccess", String.valueOf(System.currentTimeMillis() - startTime));
        try {
            // The login response carries the player's maximum level
            if (SdkBridge.isNotEmpty(response)) {
                // This runs after the callback, so the callback still sees the previous
                // mergeLevel. If the response is not JSON or lacks "maxLv", the exception is
                // caught and mergeLevel keeps its old value.
                host.mergeLevel = new JSONObject(response).getInt("maxLv");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        host.callback("ANameLogin", requestJson, errorCode, errorMessage);
        // Failure timing uses the same start time, so success and failure durations can be
        // compared directly.
        SdkBridge.traceWithValue("loginFail", String.valueOf(System.currentTimeMillis() - startTime));
    }
}
