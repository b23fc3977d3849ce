/*
 * Parses an ad-config callback payload and caches each ad entry in OTAdsManager's JSON cache,
 * keyed by its ad name. The payload's "adValue" string has its whitespace stripped and is then
 * parsed again as a JSON object holding an "ad_config" array. Any "vd_url" values found along the
 * way are gathered and passed to prefetchFiles in one batch after the loop. Any exception is
 * rethrown unchanged through sneakyThrow.
 */
package com.tallevex.core.adconfig;

import android.text.TextUtils;

import com.applovin.mediation.OTAdsManager;
import com.applovin.mediation.listener.IOTSimpleListener;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class AdConfigCallback implements IOTSimpleListener{

    @Override
    public void onCallback(Object obj) {
        try {
            // The payload must be a String; any other type throws ClassCastException, which the
            // catch rethrows.
            String str = (String) obj;
            if (!TextUtils.isEmpty(str) && str != null) {
                ArrayList arrayList = new ArrayList();
                // optString returns "" when the key is absent, so a missing adValue stops at the
                // empty check below.
                String data_ = new JSONObject(str).optString("adValue");
                Intrinsics.checkNotNullExpressionValue(data_, "JSONObject(data).optString(\"adValue\")");
                // Strips every CRLF and whitespace run, including spaces inside JSON string
                // values, e.g. "{ \"a\" : \"x y\" }" becomes "{\"a\":\"xy\"}".
                String resultStr = new Regex("\\r\\n|\\s+").replace(data_, "");
                OTAdsManager.INSTANCE.logDebug((resultStr) + "saveOTCgData().success ");
                // A JSON null adValue reads back from optString as the text "null", so it is
                // skipped like an empty value.
                if (TextUtils.isEmpty(resultStr) || Intrinsics.areEqual(resultStr, "null")) {
                    return;
                }
                JSONObject jSONObject = new JSONObject(resultStr);
                JSONArray optJSONArray = jSONObject.optJSONArray("ad_config");
                if (optJSONArray != null) {
                    int length = optJSONArray.length();
                    int i = 0;
                    while (i < length) {
                        int i2 = i + 1;
                        // Throws if an entry is not an object, which ends the loop before the
                        // prefetch runs.
                        JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                        if (jSONObject2.has("vd_url") && jSONObject2.opt("vd_url") != null) {
                            String downUrl = jSONObject2.optString("vd_url");
                            Intrinsics.checkNotNullExpressionValue(downUrl, "mItemJson.optString(\"vd_url\")");
                            arrayList.add(downUrl);
                        }
                        String adName = jSONObject2.optString("ad_name");
                        // An entry with no ad_name is cached under the key "".
                        String str2 = adName != null ? adName : "";
                        // Rewarded ad names are stored under the "rv" prefix
                        if (StringsKt.startsWith(str2, "rewarded_", false)) {
                            // Every "rewarded" in the name is replaced, not only the prefix, e.g.
                            // "rewarded_main" becomes "rv_main".
                            str2 = StringsKt.replace(str2, "rewarded", "rv", false);
                        }
                        // Entries sharing a key overwrite earlier ones, so the last one wins.
                        OTAdsManager.INSTANCE.getJsonCache().put(str2, jSONObject2);
                        i = i2;
                    }
                    if (!arrayList.isEmpty()) {
                        OTAdsManager.INSTANCE.prefetchFiles(arrayList);
                    }
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked under erasure, so the throwable leaves as is, and the return type
        // lets callers write throw.
        throw (T) thrown;
    }

}
