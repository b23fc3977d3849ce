package com.tallevex.core.adconfig;

import android.text.TextUtils;

import com.applovin.mediation.OTAdsManager;
import com.applovin.mediation.listener.IOTSimpleListener;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.StringUtilsKt;

public final class AdConfigCallback implements IOTSimpleListener{

    @Override
    public void onCallback(Object obj) {
        try {
            String str = (String) obj;
            // A non-String argument fails the cast above and is rethrown below; a null or empty
            // payload is ignored.
            if (!TextUtils.isEmpty(str) && str != null) {
                ArrayList arrayList = new ArrayList();
                String data_ = new JSONObject(str).optString("adValue");
                Intrinsics.checkNotNullExpressionValue(data_, "JSONObject(data).optString(\"adValue\")");
                // The pattern matches CRLF pairs and whitespace runs, which are stripped before
                // parsing.
                String resultStr = StringUtilsKt.replaceText(data_, "\\r\\n|\\s+", "");
                OTAdsManager.a.a((resultStr) + "saveOTCgData().success ");
                // The literal text "null" counts as no config, so the stored map is left
                // untouched.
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
                        JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                        if (jSONObject2.has("vd_url") && jSONObject2.opt("vd_url") != null) {
                            String downUrl = jSONObject2.optString("vd_url");
                            Intrinsics.checkNotNullExpressionValue(downUrl, "mItemJson.optString(\"vd_url\")");
                            arrayList.add(downUrl);
                        }
                        String adName = jSONObject2.optString("ad_name");
                        String str2 = adName != null ? adName : "";
                        // Rewarded ad names are stored under the "rv" prefix
                        if (StringUtilsKt.startsWithPrefix(str2, "rewarded_", false)) {
                            str2 = StringUtilsKt.replaceText(str2, "rewarded", "rv");
                        }
                        ((Map) OTAdsManager.e_4.getValue()).put(str2, jSONObject2);
                        i = i2;
                    }
                    // The download list is passed on only when at least one vd_url was found.
                    if (true ^ arrayList.isEmpty()) {
                        OTAdsManager.a.a(arrayList);
                    }
                }
            }
        } catch (Throwable th) {
            // Any failure, JSON parse errors included, reaches the caller unchanged.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
