/*
 * Handles a fetched ad config string. Empty input is only logged; otherwise
 * AdConfigParser.initialized picks between storing the raw string and full parsing.
 */
package com.tallevex.core.ad;

import android.text.TextUtils;

import app.advert.AdvertManager;

import com.tallevex.core.bridge.SDKBridge;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdConfigSaver extends Lambda implements Function1 {
    public static final AdConfigSaver instance = new AdConfigSaver();

    public AdConfigSaver() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        if (TextUtils.isEmpty(str)) {
            AdvertManager.log("getAdConfig runCatching json is empty>>");
        } else if (AdConfigParser.initialized) {
            SDKBridge sdkBridge = AdvertManager.sdkHost;
            if (sdkBridge != null) {
                Intrinsics.checkNotNull(str);
                sdkBridge.saveMKInfo("KV_AD_CONFIG_PROVIDER", str);
            }
        } else {
            // Before that point, dealAdConfigData parses, stores and preloads in one pass.
            AdConfigParser.instance.dealAdConfigData(str);
        }
        return Unit.INSTANCE;
    }
}
