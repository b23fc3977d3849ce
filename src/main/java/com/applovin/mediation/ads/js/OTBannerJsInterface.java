/*
 * Exposes two JavaScript-callable methods to a banner WebView for one ad unit: one returns the
 * cached banner's image URL, the other opens the cached banner's click target and then notifies an
 * optional Kotlin callback. Both find the banner JSON by stripping the unit prefix from mUnitId
 * and reading OTAdsManager's JSON cache, so the cache entry must exist before the page calls them.
 * Exceptions are logged rather than passed back to the page.
 */
package com.applovin.mediation.ads.js;

import android.webkit.JavascriptInterface;

import com.applovin.mediation.OTAdsManager;

import kotlin.Unit;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Banner WebView的JS注入接口
 *
 * */
public final class OTBannerJsInterface {
    /**
     * Set by setJsEvent and null until then, in which case clickImage opens the URL but notifies
     * no one.
     */
    private Function1<? super String, Unit> mMethod;
    private final String mUnitId;

    public OTBannerJsInterface(String mUnitId) {
        Intrinsics.checkNotNullParameter(mUnitId, "mUnitId");
        this.mUnitId = mUnitId;
    }

    /**
     * 点击
     * */
    @JavascriptInterface
    public final void clickImage(){
        try {
            final String currId = OTAdsManager.INSTANCE.stripUnitPrefix(mUnitId);
            final JSONObject currBanner = OTAdsManager.INSTANCE.getJsonCache().get(currId);
            // The click URL is opened before the callback runs, so if opening throws, the callback
            // is skipped.
            OTAdsManager.INSTANCE.openClickUrl(currBanner);
            final Function1<? super String, Unit> method = this.mMethod;
            if (method != null) {
                method.invoke("clickImage");
            }
        } catch (Exception e) {
            OTAdsManager.INSTANCE.logDebug(Intrinsics.stringPlus("appOTMediationAdapter OTBannerJsInterface>>clickImage catch:", e.getMessage()));
        }
    }

    /**
     * 获取广告图地址
     * */
    @JavascriptInterface
    public final String getImageUrl(){
        // Returned unchanged when any step throws, so the page always gets a string and never
        // null.
        String imgUrl = "";
        try {
            final String currId = OTAdsManager.INSTANCE.stripUnitPrefix(mUnitId);
            final JSONObject currBanner = OTAdsManager.INSTANCE.getJsonCache().get(currId);

            // A missing cache entry yields null here; the check below turns that into an empty
            // string.
            String url = currBanner != null ? currBanner.optString("img_url") : null;
            if (url == null) {
                url = "";
            }
            OTAdsManager.INSTANCE.logDebug("appOTMediationAdapter OTBannerJsInterface>>getImageUrl " + mUnitId + ":" + url);
            imgUrl = url;
        }catch (Exception e){
            OTAdsManager.INSTANCE.logDebug(Intrinsics.stringPlus("appOTMediationAdapter OTBannerJsInterface>>getImageUrl.catch:", e.getMessage()));
        }
        return imgUrl;
    }

    /**
     * JS回调-设置
     *
     * @param method -JS回调,动作触发
     * */
    public final void setJsEvent(Function1<? super String, Unit> method){
        Intrinsics.checkNotNullParameter(method, "method");
        this.mMethod = method;
    }
}
