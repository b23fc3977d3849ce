/*
 * Keeps user fields in one lazily created LinkedHashMap shared through getParamsMap, filled by
 * saveLoginInfo after login and by saveParams after profile updates, and turns a server asset
 * response into a flat JSON object. The Kotlin lazy creates the map once, on first access; the map
 * itself has no locking.
 */
package com.tallevex.core.user;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.tallevex.core.prefs.PrefsStore;
import model.LoginInfo;

public final class UserInfoStore {
    public static final UserInfoStore INSTANCE = new UserInfoStore();
    public static final kotlin.Lazy paramsMap;

    static {
        kotlin.LazyKt.lazy(ParamsMapSupplier.INSTANCE);
        paramsMap = kotlin.LazyKt.lazy(InfoMapSupplier.INSTANCE);
    }

    public final Map<String, Object> getParamsMap() {
        // The first call runs InfoMapSupplier; later calls return the same map.
        return (Map) paramsMap.getValue();
    }

    public final JSONObject parseAssetList(String data) {
        // Returns null when the data does not parse or has no assetList; if a later entry fails,
        // the keys gathered so far are returned.
        JSONObject assets = null;
        try {
            JSONArray assetList = new JSONObject(data).optJSONArray("assetList");
            if (assetList == null) {
                return null;
            }
            assets = new JSONObject();
            int length = assetList.length();
            // Example: [{"type":"CHIP","ble":5},{"type":"TICKET","ble":2}] yields
            // {"chip":5.0,"gold":2.0}.
            for (int i = 0; i < length; i++) {
                String type = assetList.getJSONObject(i).optString("type");
                double value = assetList.getJSONObject(i).optDouble("ble");
                String key = "protectChip";
                if (type != null) {
                    switch (type) {
                        case "CHIP":
                            key = "chip";
                            break;
                        case "CH":
                            key = "ch";
                            break;
                        case "TICKET":
                            key = "gold";
                            break;
                        default:
                            break;
                    }
                }
                // Repeated keys overwrite, so the last entry wins, e.g. two unknown types both
                // land in protectChip. An entry with no number is skipped, as JSON holds no NaN.
                if (!Double.isNaN(value)) {
                    assets.put(key, value);
                }
            }
            return assets;
        } catch (Exception e) {
            return assets;
        }
    }

    public final void saveParams(Map<String, Object> params) {
        // An empty map stores nothing and leaves the saved login info alone.
        if (params.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            getParamsMap().put(key, value);
        }
        // Changing name or headId invalidates the saved login info, which is overwritten with
        // Gson's serialization of null.
        boolean shouldDeleteLocalLoginInfo = false;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (kotlin.jvm.internal.Intrinsics.areEqual(key, "name")) {
                shouldDeleteLocalLoginInfo = true;
            }
            if (kotlin.jvm.internal.Intrinsics.areEqual(key, "headId")) {
                shouldDeleteLocalLoginInfo = true;
            }
        }
        if (shouldDeleteLocalLoginInfo) {
            PrefsStore.INSTANCE.putValue("LOCAL_LOGIN_INFO", (Object) new com.google.gson.Gson().toJson((Object) null));
        }
    }

    public final void saveLoginInfo(LoginInfo data) {
        // Overwrites five entries of the shared map with the login fields; other keys added by
        // saveParams stay.
        Map<String, Object> paramsMap2 = getParamsMap();
        paramsMap2.put("nickname", data.nickName);
        paramsMap2.put("headIdx", Integer.valueOf(data.headId));
        paramsMap2.put("accountId", Integer.valueOf(data.userId));
        paramsMap2.put("riskState", Boolean.valueOf(data.riskState));
        paramsMap2.put("inv_code", data.code);
    }
}
