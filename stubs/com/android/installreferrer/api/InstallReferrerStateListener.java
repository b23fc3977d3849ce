// Stand-in for Play Install Referrer's InstallReferrerStateListener (com.android.installreferrer.api).
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
