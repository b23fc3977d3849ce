/*
 * Relays the result of the OETAManager.getExcCg call made for ANameChangeList to
 * SdkBridge.callback with the original request JSON; success is reported with code 1, errors with
 * the SDK's own code.
 */
package app.sdk;

import callback.JsonCallback;

public final class ChangeListCallback implements JsonCallback {
    public final SdkBridge owner;
    public final String requestJson;

    public ChangeListCallback(SdkBridge owner, String requestJson) {
        this.owner = owner;
        this.requestJson = requestJson;
    }

    @Override
    public final void onSuccess(String result) {
        this.owner.callback("ANameChangeList", this.requestJson, 1, result);
    }

    @Override
    public final void onError(int code, String result) {
        this.owner.callback("ANameChangeList", this.requestJson, code, result);
    }
}
