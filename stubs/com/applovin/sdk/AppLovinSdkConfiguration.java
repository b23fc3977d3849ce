// Stand-in for AppLovin's AppLovinSdkConfiguration (com.applovin.sdk.AppLovinSdkConfiguration): passed to the init callback, never read.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
