// Stand-in for the AppLovin SDK entry point (com.applovin.sdk.AppLovinSdk). initializeSdk reports
// success on the main thread; nothing is contacted.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds one shared instance; the mediation provider is dropped and the debugger only prints a
 * line.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration config);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public void setMediationProvider(String provider) {
    }

    public void showMediationDebugger() {
        System.out.println("AppLovinSdk(stand-in) showMediationDebugger: no debugger in the stand-in");
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }
}
