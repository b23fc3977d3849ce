/*
 * Parses a raw ad config JSON response, records the reward-ad interval, saves the raw text through
 * the SDK host and starts ad preloading. The outer object must parse, and its adConfig field is
 * itself a JSON string that is parsed a second time. AdConfigSaver reads the initialized flag to
 * choose between this parser and a plain save.
 */
package com.tallevex.core.ad;

import app.advert.AdvertManager;

import com.tallevex.core.bridge.SDKBridge;

import kotlin.Result;

import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class AdConfigParser {
    public static final AdConfigParser instance = new AdConfigParser();
    public static boolean initialized;
    public static int rwdOutTime;

    public final void dealAdConfigData(String str) {
        try {
            Object obj;
            try {
                Intrinsics.checkNotNull(str);
                obj = new JSONObject(str);
            } catch (Throwable th) {
                // A null or malformed input becomes a Result failure, so the method returns
                // quietly with no log, save or preload.
                obj = ResultKt.createFailure(th);
            }
            if (!(obj instanceof Result.Failure)) {
                JSONObject jSONObject2 = (JSONObject) obj;
                String optString = jSONObject2.optString("adConfig");
                Intrinsics.checkNotNullExpressionValue(optString, "adConfig");
                boolean z = true;
                if (optString.length() <= 0) {
                    z = false;
                }
                // z2 needs a non-empty adConfig that is not "null" (ignoring case);
                // a missing adConfig reads as "".
                boolean z2 = z && !StringsKt.equals(optString, "null", true);
                if (z2) {
                    // Example: an adConfig of {"space_interval":30} sets rwdOutTime to 30, and a
                    // missing key gives 0. A malformed inner string throws and is rethrown below.
                    // When z2 is false, rwdOutTime keeps its earlier value.
                    rwdOutTime = new JSONObject(optString).optInt("space_interval", 0);
                }
                AdvertManager.log("MAX_INIT dealAdConfigData.success>> isReason:" + z2 + " rwdOutTime:" + rwdOutTime);
                if (z2) {
                    SDKBridge sdkBridge = AdvertManager.sdkHost;
                    if (sdkBridge != null) {
                        Intrinsics.checkNotNull(str);
                        sdkBridge.saveMKInfo("KV_AD_CONFIG_PROVIDER", str);
                    }
                }
                // Preloading runs after any successful outer parse, even when adConfig is empty or
                // "null".
                AdvertManager.preload();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
