/*
 * Reports friend-list results to the host as "ANameFriendList" and, on success, also stores the
 * response and when it arrived in the host's cache fields.
 */
package app.sdk;

import callback.JsonCallback;

public final class FriendListCallback implements JsonCallback {
    public final SdkBridge host;
    public final String requestJson;

    public FriendListCallback(SdkBridge host, String requestJson) {
        this.host = host;
        this.requestJson = requestJson;
    }

    @Override
    public void onSuccess(String response) {
        // Cache the response together with the time it was received
        if (SdkBridge.isNotEmpty(response)) {
            // The cache is replaced only when isNotEmpty accepts the response, so a blank reply
            // keeps the previous list and timestamp.
            host.friendListCache = response;
            host.friendListTime = System.currentTimeMillis();
        }
        // The callback fires with status 1 whether or not the cache was updated.
        host.callback("ANameFriendList", requestJson, 1, response);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        host.callback("ANameFriendList", requestJson, errorCode, errorMessage);
    }
}
