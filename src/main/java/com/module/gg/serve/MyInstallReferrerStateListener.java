/*
 * Receives the install referrer client's setup result, passes the referrer details to
 * InstallReferrerHelper (null when reading them throws), and then closes the connection.
 */
package com.module.gg.serve;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.tallevex.core.tracking.InstallReferrerHelper;

/**
 * Hands the install referrer to InstallReferrerHelper once the client connects, then disconnects.
 */
public final class MyInstallReferrerStateListener implements InstallReferrerStateListener {
    private final InstallReferrerClient client;

    public MyInstallReferrerStateListener(InstallReferrerClient client) {
        this.client = client;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Non-OK responses never reach the helper, but they still close the connection below.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                InstallReferrerHelper.INSTANCE.handleReferrer(client.getInstallReferrer());
            } catch (RemoteException e) {
                // A remote failure still reports, with null, so the helper is called once per OK
                // setup.
                InstallReferrerHelper.INSTANCE.handleReferrer(null);
            }
        }
        client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
