/*
 * Relays the result of the OETAManager.reqExc call made for ANameChange to SdkBridge.callback,
 * keeping the original request JSON; success replies use code 1 and errors keep the SDK's own
 * code.
 */
package app.sdk;

import callback.JsonCallback;

public final class ChangeCallback implements JsonCallback {
    public final SdkBridge owner;
    public final String requestJson;

    public ChangeCallback(SdkBridge owner, String requestJson) {
        this.owner = owner;
        this.requestJson = requestJson;
    }

    @Override
    public final void onSuccess(String result) {
        this.owner.callback("ANameChange", this.requestJson, 1, result);
    }

    @Override
    public final void onError(int code, String result) {
        this.owner.callback("ANameChange", this.requestJson, code, result);
    }
}
