/*
 * Resolves ad unit settings for an ad type from a provider list that the SDK host stores as nested
 * JSON. getAdIdByType maps the type to a placement key through the host, checks the in-memory
 * adCache, and otherwise scans the array that getProviders parses once and keeps in
 * cachedProviders, storing any request with a non-empty unit ID. Both caches live in static fields
 * shared by all callers. Two small helpers classify network names and rename native keys.
 */
package com.tallevex.core.ads;

import android.text.TextUtils;

import app.advert.AdvertManager;

import com.tallevex.core.bridge.SDKBridge;

import kotlin.Lazy;

import java.util.Locale;
import java.util.Map;

import adrequest.AdRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyKt;

import adtype.AdType;

import kotlin.text.StringsKt;

//广告列表加载拉取
public final class AdConfig {
    public static final AdConfig INSTANCE = new AdConfig();
    public static final Lazy rwdPriorityKeyList = LazyKt.lazy(RwdPriorityKeyListInit.INSTANCE);
    /**
     * The map is created on the first getAdCache call and is keyed by placement key; nothing in
     * this class removes entries from it.
     */
    public static final Lazy adCache = LazyKt.lazy(AdCacheInit.INSTANCE);
    /**
     * Stays null until getProviders parses a non-null providers array; a failed or empty read
     * leaves it null, so the next call reads and parses again.
     */
    public static JSONArray cachedProviders;

    public final Map<String, AdRequest> getAdCache() {
        return (Map) adCache.getValue();
    }

    //获取Provider的json数组
    public final JSONArray getProviders() {
        try {
            JSONArray cached = cachedProviders;
            if (cached != null) return cached;
            SDKBridge sdkBridge = AdvertManager.sdkHost;
            // With no SDK host, or when the stored value is empty, no providers are returned and
            // nothing is cached.
            String s = sdkBridge != null ? sdkBridge.getMKField("KV_AD_CONFIG_PROVIDER", "") : null;
            if (TextUtils.isEmpty(s)) return null;
            JSONObject mainInfo = new JSONObject(s);
            String adConfigKey = mainInfo.optString("adConfig");
            // The outer object's adConfig member is itself a JSON string; if it is missing,
            // optString gives an empty string, this parse throws, and the catch returns null.
            JSONObject adConfigInfo = new JSONObject(adConfigKey);
            JSONArray pros = adConfigInfo.optJSONArray("providers");
            JSONArray ret = pros;
            cachedProviders = ret;
            return ret;
        } catch (Exception e) {
            AdvertManager.log(Intrinsics.stringPlus("AdvertConstant getAdInfoData()>>KV_AD_CONFIG_PROVIDER catch:", e.getMessage()));
            return null;
        }
    }

    public final AdRequest getAdIdByType(AdType type, String adSite) {
        try {
            String site;
            // AdTypes mapped to their configured placement keys; others keep the given site
            switch (type) {
                case AD_BANNER: {
                    SDKBridge sdkBridge = AdvertManager.sdkHost;
                    if (sdkBridge == null) {
                        site = "";
                    } else {
                        String field = sdkBridge.getMKField("banner_1", "banner_1");
                        if (field == null) field = "";
                        site = field;
                    }
                    break;
                }
                case AD_NATIVE_2: {
                    SDKBridge sdkBridge = AdvertManager.sdkHost;
                    if (sdkBridge == null) {
                        site = "";
                    } else {
                        String field = sdkBridge.getMKField("native_2", "native_2");
                        if (field == null) field = "";
                        site = field;
                    }
                    break;
                }
                case AD_NATIVE: {
                    SDKBridge sdkBridge = AdvertManager.sdkHost;
                    if (sdkBridge == null) {
                        site = "";
                    } else {
                        String field = sdkBridge.getMKField("native_1", "native_1");
                        if (field == null) field = "";
                        site = field;
                    }
                    break;
                }
                case AD_RWD: {
                    SDKBridge sdkBridge = AdvertManager.sdkHost;
                    if (sdkBridge == null) {
                        site = "";
                    } else {
                        String field = sdkBridge.getMKField("rewarded_1", "rewarded_1");
                        if (field == null) field = "";
                        site = field;
                    }
                    break;
                }
                case AD_INTERSTITIAL: {
                    SDKBridge sdkBridge = AdvertManager.sdkHost;
                    if (sdkBridge == null) {
                        site = "";
                    } else {
                        String field = sdkBridge.getMKField("interstitial_1", "interstitial_1");
                        if (field == null) field = "";
                        site = field;
                    }
                    break;
                }
                default:
                    site = adSite;
                    break;
            }
            // With no SDK host the mapped types get an empty key; no provider entry can match it,
            // because entries with an empty adType are skipped, so the result has an empty
            // adUnitId.
            String str = site;
            // Only requests with a non-empty unit ID are ever stored, so a hit skips the JSON scan
            // entirely.
            if (getAdCache().containsKey(str)) {
                AdRequest cacheData = getAdCache().get(str);
                if (cacheData != null) {
                    AdRequest sf = cacheData;
                    AdvertManager.log("getAdIdByType() by cache " + type.name() + ", " + str + ' ' + ", " + sf);
                    return sf;
                }
            }

            // Always returns a request. When no entry matches, adUnitId stays empty and the numeric
            // fields keep their constructor values.
            AdRequest resData = new AdRequest(0);
            if (getProviders() != null) {
                JSONArray pros = getProviders();
                Intrinsics.checkNotNull(pros);
                // getProviders is called again on each pass, but once it has returned non-null it
                // serves the cached array, so the loop walks one array; getJSONObject throws if an
                // element is not an object, and that error leaves through sneakyThrow.
                for (int i = 0, len = pros.length(); i < len; i++) {
                    JSONArray pros2 = getProviders();
                    JSONObject objJson = pros2 != null ? pros2.getJSONObject(i) : null;
                    String adType = objJson != null ? objJson.optString("adType") : null;
                    if (adType == null) adType = "";
                    if (TextUtils.isEmpty(adType)) continue;
                    // The first entry whose adType equals the key wins; later entries with the
                    // same adType are never reached because of the break.
                    if (Intrinsics.areEqual(str, adType)) {
                        JSONArray itemJson = objJson != null ? objJson.optJSONArray("provider") : null;
                        // Only the first element of the provider array is read; missing fields
                        // fall back to an empty string or zero.
                        JSONObject adObj = itemJson != null ? itemJson.optJSONObject(0) : null;

                        String adId =  adObj != null ? adObj.optString("access", "") : null;
                        if (adId == null) adId = "";

                        int adLevel = adObj == null ? 0 : adObj.optInt("adLevel", 0);

                        int width = adObj == null ? 0 : adObj.optInt("width", 0);
                        int height = adObj == null ? 0 : adObj.optInt("height", 0);

                        // For example, an entry with adType banner_1 and provider [{access: X,
                        // width: 320, height: 50}], matched by key banner_1, yields adUnitId X,
                        // adLevel 0, width 320 and height 50.
                        resData.adUnitId = adId; resData.adType = adType;
                        resData.adLevel = adLevel;
                        resData.width = width;
                        resData.height = height;
                        AdvertManager.log(Intrinsics.stringPlus("getAdIdByType() hit  ", resData));
                        break;
                    } else continue;
                }
            }

            // Misses are not cached, so an unmatched key repeats the scan on every call.
            if (!TextUtils.isEmpty(resData.adUnitId)) {
                getAdCache().put(str, resData);
            }
            AdvertManager.log("getAdIdByType() by jsonArray " + type.name() + ", " + str + " ," +  resData);
            return resData;
        } catch (Throwable t) {
            // Writing throw here tells the compiler the method ends; sneakyThrow always throws
            // itself, so its return value is never used.
            throw sneakyThrow(t);
        }
    }

    public final boolean isDirectSoldNetwork(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Locale.ROOT keeps the uppercasing independent of the device locale.
        String upperCase = name.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        // Only the first comparison ignores case: applovin_directsold gives true, while the second
        // name must match OTER Network exactly.
        return Intrinsics.areEqual(upperCase, "APPLOVIN_DIRECTSOLD") || Intrinsics.areEqual(name, "OTER Network");
    }

    public final String toMrecAdType(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The prefix test is case-sensitive and the replace changes every occurrence of native, so
        // native_2 becomes mrec_2 and native_native becomes mrec_mrec, while Native_1 is returned
        // unchanged.
        return StringsKt.startsWith(data, "native_", false) ? StringsKt.replace(data, "native", "mrec", false) : data;
    }

    // Rethrows any throwable, including checked JSON exceptions, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so no cast check happens and the
        // original throwable is thrown as is.
        throw (T) thrown;
    }
}
