// Stand-in for AppLovin's AppLovinSdkSettings (com.applovin.sdk.AppLovinSdkSettings).
package com.applovin.sdk;

public class AppLovinSdkSettings {
    public void setExtraParameter(String key, String value) {
    }
}
