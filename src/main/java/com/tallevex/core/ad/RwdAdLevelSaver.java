/*
 * Stores a fetched reward-ad level string through the SDK host under KV_RWD_AD_LEVEL_RA. Null or
 * empty input, or a missing host, leaves the stored value unchanged, and the function always
 * returns Unit.
 */
package com.tallevex.core.ad;

import android.text.TextUtils;

import app.advert.AdvertManager;

import com.tallevex.core.bridge.SDKBridge;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RwdAdLevelSaver extends Lambda implements Function1 {
    public static final RwdAdLevelSaver instance = new RwdAdLevelSaver();

    public RwdAdLevelSaver() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // TextUtils.isEmpty treats null and "" alike, so both skip the save.
        if (!TextUtils.isEmpty(str)) {
            SDKBridge sdkBridge = AdvertManager.sdkHost;
            if (sdkBridge != null) {
                Intrinsics.checkNotNull(str);
                sdkBridge.saveMKInfo("KV_RWD_AD_LEVEL_RA", str);
            }
        }
        return Unit.INSTANCE;
    }
}
