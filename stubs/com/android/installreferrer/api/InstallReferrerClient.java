// Stand-in for Play Install Referrer's InstallReferrerClient (com.android.installreferrer.api).
// startConnection answers OK on the main thread; the referrer is the static `referrer` setting.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class InstallReferrerClient {
    /** The install referrer the client reports; a test or harness may change it. */
    public static volatile String referrer = "utm_source=google-play&utm_medium=organic";

    public interface InstallReferrerResponse {
        int OK = 0;
    }

    public static final class Builder {
        private Builder() {
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    private InstallReferrerClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK));
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        return new ReferrerDetails(referrer);
    }

    public void endConnection() {
    }
}
