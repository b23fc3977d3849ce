/*
 * Connects the app's ad slots to the AppLovin SDK under MAX mediation. init starts the SDK, and
 * its completion callback turns off auto retry, posts a timing trace to the host bridge and marks
 * APPLOVIN as initialized. preloadAll and loadAd read the providers array from AdConfig and pass
 * entries to putAdViews. putAdViews picks a setter from the adType prefix and builds an AdRequest
 * from the entry's first provider. Each setter reuses or creates the ad object for its key and
 * then starts it, and checkLoadState and getAdView later look up the same keys.
 */
package com.tallevex.core.adprovider;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;

import com.tallevex.core.bridge.SDKBridge;
import com.tallevex.core.bridge.SDKEvent;
import com.tallevex.core.ads.AdConfig;
import com.tallevex.core.callback.AdProvider;

import app.advert.AdvertManager;

import ad.banner.BannerAd;
import ad.banner.InterstitialAd;
import ad.banner.MrecBannerAd;
import ad.banner.RewardedAdController;

import kotlin.Lazy;
import kotlin.Pair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import adtype.AdNetwork;
import adtype.AdType;

import adrequest.AdRequest;

import adlistener.AdErrorListener;
import adlistener.AdEventListener;
import adlistener.AdSlotHolder;
import adlistener.BannerListener;
import adlistener.InterstitialListener;
import adlistener.RewardedListener;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import util.FileUtils;

import kotlin.text.StringsKt;

/**
 * Routes ad slots to AppLovin MAX and caches one ad object per slot key. Every object created here
 * goes both into its format map and into allViews, which checkLoadState and getAdView read.
 */
public final class AppLovinAdProvider implements AdProvider {

    /**
     * banner广告
     */
    public final Lazy bannerViews = FileUtils.lazy(BannerViewsFactory.INSTANCE);

    /**
     * 原生广告
     */
    public final Lazy nativeViews = FileUtils.lazy(NativeViewsFactory.INSTANCE);

    /**
     * 激励广告
     */
    public final Lazy rewardedViews = FileUtils.lazy(RewardedViewsFactory.INSTANCE);

    /**
     * 插屏广告
     */
    public final Lazy interstitialViews = FileUtils.lazy(InterstitialViewsFactory.INSTANCE);

    /**
     * 总广告
     */
    public final Lazy allViews = FileUtils.lazy(AllViewsFactory.INSTANCE);

    /**
     * 初始化
     */
    @Override
    public void init(Context context) {
        // The end log below only marks that initializeSdk returned; everything inside the lambda
        // runs when the SDK reports that initialization finished.
        AdvertManager.INSTANCE.log("MAX_INIT initAPI start>>");
        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(context);
        appLovinSdk.setMediationProvider(AppLovinMediationProvider.MAX);
        // Captured before initializeSdk so that costTime covers the SDK start; for example, a
        // start at 1000 ms and a callback at 1450 ms give a time of 450.
        long startTime = System.currentTimeMillis();
        AppLovinSdk.initializeSdk(context, config -> {
            try {
                // disableAutoRetry takes its context from sdkHost rather than from the context
                // passed to init, so with no host or no host context it sets nothing.
                disableAutoRetry();
                long costTime = System.currentTimeMillis() - startTime;
                // The trace event is only posted when a host bridge is set; the log and the init
                // flag below still happen without one.
                SDKBridge sdkHost = AdvertManager.sdkHost;
                if (sdkHost != null) {
                    JSONObject trackParam = new JSONObject();
                    trackParam.put("time", costTime);
                    String param = trackParam.toString();
                    SDKEvent event = new SDKEvent.ModuleTraceEvent("ad_successful", param);
                    sdkHost.postEvent(event);
                }
                AdvertManager.INSTANCE.log(costTime + "MAX_INIT initAPI>>initializeSdk time:");
                // Set last, so the APPLOVIN flag only becomes true after disableAutoRetry() and the trace
                // event both ran without throwing.
                AdvertManager.INSTANCE.getInitStates().put(AdNetwork.APPLOVIN, true);
            } catch (Throwable e) {
                // JSONException from put, or any other failure, leaves the lambda unwrapped; the
                // APPLOVIN flag is then never set.
                throw sneakyThrow(e);
            }
        });
        AdvertManager.INSTANCE.log("MAX_INIT initAPI end>>");
    }

    /**
     * debug
     */
    public void showDebugger(Context context) {
        // Opens the SDK's mediation debugger for the instance bound to this context.
        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(context);
        appLovinSdk.showMediationDebugger();
    }

    /**
     * 插屏广告
     */
    public Map<String, InterstitialAd> getInterstitialViews() {
        // The map's values come only from setInterstitialAdView, keyed by adUnitId; the cast is
        // unchecked.
        return (Map<String, InterstitialAd>) interstitialViews.getValue();
    }

    /**
     * 激励广告
     */
    public Map<String, RewardedAdController> getRewardedViews() {
        // Filled only by setRewardedAdView, keyed by adUnitId.
        return (Map<String, RewardedAdController>) rewardedViews.getValue();
    }

    /**
     * 原生广告
     */
    public Map<String, MrecBannerAd> getNativeViews() {
        // Filled only by setNativeAdView, whose keys always carry the size suffix, such as
        // "key_300_250".
        return (Map<String, MrecBannerAd>) nativeViews.getValue();
    }

    /**
     * banner广告
     */
    public Map<String, BannerAd> getBannerViews() {
        // Filled only by setBannerAdView, keyed by adUnitId.
        return (Map<String, BannerAd>) bannerViews.getValue();
    }

    /**
     * 总广告
     */
    public Map<String, AdSlotHolder> getAllViews() {
        // All four formats share this one key space, and each setter writes here only when it
        // creates an object. If a banner and an interstitial use the same adUnitId, the entry
        // holds whichever of them was created last.
        return (Map<String, AdSlotHolder>)allViews.getValue();
    }

    /**
     * 广告加载状态
     */
    @Override
    public int checkLoadState(AdType type, AdRequest data) {
        // type is not read; the key comes only from data. A null data throws inside the try and
        // yields 9001.
        try {
            String mKey = data.adUnitId;
            // Slots whose adType passes the mrec_ check are stored with their size appended, as
            // setNativeAdView does. For example, "key" at 300x250 is looked up as "key_300_250".
            if (StringsKt.startsWith(data.adType, "mrec_", false)) {
                mKey += "_" + data.width + "_" + data.height;
            }
            AdSlotHolder mView = getAllViews().get(mKey);
            Integer state = mView == null ? null : mView.getLoadState();
            // Gives 9004 when no object is stored under the key or its state is null; otherwise it
            // passes the object's own state through.
            int code = state == null ? 9004 : state;
            AdvertManager.INSTANCE.log("ALAdvertProvider checkLoadSate isLoadedAd.code>>" + code);
            return code;
        } catch (Exception e) {
            AdvertManager.INSTANCE.log("ALAdvertProvider checkLoadSate Exception>>" + data);
            return 9001;
        }
    }

    /**
     * 记录激励广告优先级并创建配置中的所有广告缓存对象
     */
    @Override
    public void preloadAll() {
        try {
            // Passes every configured entry to putAdViews with no listener, so every configured
            // slot gets its cache object.
            // With no providers array yet there is nothing to create.
            JSONArray mPlacement = AdConfig.INSTANCE.getProviders();
            // The length is fixed from the first read, while each pass reads the providers array
            // again.
            for (int i = 0, length = mPlacement == null ? 0 : mPlacement.length(); i < length; i++) {
                JSONArray mProvidersArray = AdConfig.INSTANCE.getProviders();
                JSONObject mRetObj = mProvidersArray == null ? null : mProvidersArray.getJSONObject(i);
                if (mRetObj != null) {
                    // Only an adType exactly equal to "rewarded_1" records priorities; other
                    // rewarded_ entries still get their object from putAdViews below.
                    boolean isRewarded = "rewarded_1".equals(mRetObj.optString("adType"));
                    if (isRewarded) {
                        //激励广告
                        JSONArray providerArray = mRetObj.optJSONArray("provider");
                        int providerlength = providerArray.length();
                        for (int z = 0; z < providerlength; z++) {
                            JSONArray providerArray2 = mRetObj.optJSONArray("provider");
                            JSONObject retObj = providerArray2 == null ? null : providerArray2.optJSONObject(z);
                            String access = "";
                            if (retObj != null) {
                                access = retObj.optString("access", "");
                            }
                            int priority = retObj == null ? 0 : retObj.optInt("priority", 0);
                            // Only priority 1 is kept, so every Pair added holds 1 with its access
                            // key. For example, providers with priorities 1, 2, 1 add two pairs,
                            // and a second preloadAll appends them again.
                            if (priority == 1) {
                                ((List) AdConfig.rwdPriorityKeyList.getValue()).add(new Pair<>(priority, access));
                            }
                        }
                        AdvertManager.INSTANCE.log(AdConfig.rwdPriorityKeyList.getValue() + "AdvertConstant putRwdPriorityKeyList().mRwdPriorityKeyList:");
                    }
                    putAdViews(mRetObj, null);
                }
            }
        } catch (Throwable e) {
            // Rethrows unwrapped, for example the JSONException from getJSONObject when an entry
            // is not an object.
            throw sneakyThrow(e);
        }
    }

    /**
     * 关闭各广告格式的自动重试
     */
    @Override
    public void disableAutoRetry() {
        SDKBridge host = AdvertManager.sdkHost;
        if (host != null) {
            Context context = host.getSDKContext();
            if (context != null) {
                AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(context);
                // The four format labels are joined with commas into a single value; formats not
                // named here keep the SDK's own behaviour.
                appLovinSdk.getSettings().setExtraParameter("disable_auto_retry_ad_formats", MaxAdFormat.REWARDED.getLabel() + ","+ MaxAdFormat.BANNER.getLabel() + ","+ MaxAdFormat.INTERSTITIAL.getLabel() + "," + MaxAdFormat.MREC.getLabel());
            }
        }
    }

    /**
     * 获取当前的广告View
     */
    public AdSlotHolder getAdView(AdRequest data) {
        AdSlotHolder slot;
        try {
            // Uses the same key rule as checkLoadState, so both find the same slot. Returns null
            // when there is no slot or the lookup throws.
            String mKey = data.adUnitId;
            if (StringsKt.startsWith(data.adType, "mrec_", false)) {
                mKey += "_" + data.width + "_" + data.height;
            }
            slot = getAllViews().get(mKey);
        } catch (Exception e) {
            // A null data or a lookup failure ends here instead of propagating.
            slot = null;
        }
        return slot;
    }

    /**
     * 立即加载一个广告
     */
    @Override
    public void loadAd(
            AdType type,
            AdRequest data,
            AdErrorListener listener
    ) {
        try {
            AdvertManager.INSTANCE.log("ALAdvertProvider AdvertConstant.getProvidersArray() >> type " + type + " " + data);
            // With no providers array the call only logs, and the listener is never called.
            if (AdConfig.INSTANCE.getProviders() != null) {
                JSONArray mProvidersArray = AdConfig.INSTANCE.getProviders();
                JSONObject providersObject = null;
                // An entry matches when its adType and its first provider's access both equal the
                // request, and the first match wins. For example, adType "banner_1" with adUnitId
                // "abc" matches the entry whose provider[0].access is "abc". type plays no part.
                for (int i = 0, length = mProvidersArray.length(); i < length; i++) {
                    JSONArray providersArray = AdConfig.INSTANCE.getProviders();
                    JSONObject jsonObject = providersArray == null ? null : providersArray.getJSONObject(i);
                    JSONArray providerArray2 = jsonObject == null ? null : jsonObject.optJSONArray("provider");
                    JSONObject providerObj = providerArray2 == null ? null : providerArray2.optJSONObject(0);
                    String adType = jsonObject == null ? "" : jsonObject.optString("adType", "");
                    String access = providerObj == null ? "" : providerObj.optString("access", "");
                    if (Intrinsics.areEqual(adType, data.adType) && Intrinsics.areEqual(access, data.adUnitId)) {
                        providersObject = jsonObject;
                        break;
                    }
                }
                // When no entry matches, nothing is created and the listener hears nothing.
                if (providersObject != null) {
                    AdvertManager.INSTANCE.log("ALAdvertProvider AdvertConstant.getProvidersArray() >> putAdViews " + providersObject);
                    putAdViews(providersObject, listener);
                }
            } else {
                AdvertManager.INSTANCE.log(" AdvertConstant.getProvidersArray() == null}" + "ALAdvertProvider");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 设置BannerView 对像
     */
    public void setBannerAdView(AdRequest data, BannerListener listener) {
        try {
            String mKey = data.adUnitId;
            BannerAd bannerAdView;
            // A cached BannerAd is reused and set up again with the new request and listener;
            // allViews is written only on creation.
            if (getBannerViews().containsKey(mKey)) {
                bannerAdView = getBannerViews().get(mKey);
            } else {
                bannerAdView = new BannerAd();
                getBannerViews().put(mKey, bannerAdView);
                getAllViews().put(mKey, bannerAdView);
            }
            AdvertManager.INSTANCE.log("ALAdvertProvider setBannerAdView>>" + bannerAdView.hashCode());
            bannerAdView.setBannerAdView(data, listener);
        } catch (Exception e) {
            // Failures are logged and dropped, and the listener is not told.
            AdvertManager.INSTANCE.log("ALAdvertProvider setBannerAdView().catch>>" + e.getMessage());
        }
    }

    /**
     * 设置插屏广告对象
     *
     * @param data 广告请求数据
     * @param listener 加载结果监听器
     */
    public void setInterstitialAdView(AdRequest data, InterstitialListener listener) {
        try {
            String mKey = data.adUnitId;
            InterstitialAd interstitialView;
            // Same reuse rule as banners: one InterstitialAd per adUnitId, rebuilt on every call.
            if (getInterstitialViews().containsKey(mKey)) {
                interstitialView = getInterstitialViews().get(mKey);
            } else {
                interstitialView = new InterstitialAd();
                getInterstitialViews().put(mKey, interstitialView);
                getAllViews().put(mKey, interstitialView);
            }
            AdvertManager.INSTANCE.log("ALAdvertProvider setInterstitialView().mView>>" + interstitialView.hashCode());
            interstitialView.build(data, listener);
        } catch (Exception e) {
            // Failures are logged only, and the listener is not called.
            AdvertManager.INSTANCE.log("ALAdvertProvider setInterstitialView().catch>>" + e.getMessage());
        }
    }

    /**
     * 设置原生广告
     */
    public void setNativeAdView(AdRequest data, AdEventListener listener) {
        try {
            // The size is always appended here, which matches the key checkLoadState builds for
            // mrec_ types, so one adUnitId at two sizes gets two separate objects.
            String mKey = data.adUnitId + "_" + data.width + "_" + data.height;
            MrecBannerAd nativeAdView;
            if (getNativeViews().containsKey(mKey)) {
                nativeAdView = getNativeViews().get(mKey);
            } else {
                nativeAdView = new MrecBannerAd();
                getNativeViews().put(mKey, nativeAdView);
                getAllViews().put(mKey, nativeAdView);
            }
            AdvertManager.INSTANCE.log("ALAdvertProvider setNativeAdView>>" + nativeAdView.hashCode());
            nativeAdView.loadBanner(data, listener);
        } catch (Exception e) {
            AdvertManager.INSTANCE.log("ALAdvertProvider setNativeAdView().catch>>" + e.getMessage());
        }
    }

    /**
     * 设置激励广告
     */
    public void setRewardedAdView(AdRequest data, RewardedListener listener) {
        try {
            AdvertManager.INSTANCE.log(data + "SDKAdvertManager setRwdAdView()>>start ");
            String mKey = data.adUnitId;
            RewardedAdController rewardedView;
            // One controller per adUnitId, created on first use.
            if (getRewardedViews().containsKey(mKey)) {
                rewardedView = getRewardedViews().get(mKey);
            } else {
                rewardedView = new RewardedAdController();
                getRewardedViews().put(mKey, rewardedView);
                getAllViews().put(mKey, rewardedView);
            }
            // showAd runs for new and reused controllers alike, including when this is reached
            // from preloadAll or loadAd through putAdViews.
            rewardedView.showAd(data, listener);
        } catch (Exception e) {
            AdvertManager.INSTANCE.log("ALAdvertProvider setRewardAdView().catch>>" + e.getMessage());
        }
    }

    /**
     * 增加广告缓存对象
     */
    public void putAdViews(JSONObject data, AdErrorListener listener) {
        String access = "";
        try {
            String adType = data.optString("adType", "");
            // A missing or empty adType reports 9004 with an empty key to the listener, if there
            // is one.
            if (android.text.TextUtils.isEmpty(adType)) {
                if (listener != null) {
                    listener.onError("", String.valueOf(9004));
                }
                return;
            }
            // These prefixes are skipped with only a log; no object is created and the listener is
            // not called.
            if (StringsKt.startsWith(adType, "safe_", false) ||
                    StringsKt.startsWith(adType, "appopen_", false) ||
                    StringsKt.startsWith(adType, "native_", false)) {
                AdvertManager.INSTANCE.log("ALAdvertProvider putAdViews().mView adType:>>" + adType);
                return;
            }
            JSONArray providerArray = data.optJSONArray("provider");
            // Only the first provider is used; with none, access stays empty and the size is 0x0.
            JSONObject retObj = providerArray == null ? null : providerArray.optJSONObject(0);
            if (retObj != null) {
                access = retObj.optString("access", "");
            }
            int width = retObj == null ? 0 : retObj.optInt("width", 0);
            int height = retObj == null ? 0 : retObj.optInt("height", 0);
            // An adType that matches none of these four prefixes creates nothing and calls
            // nothing.
            if (StringsKt.startsWith(adType, "banner_", false)) {
                // A listener passed here has to implement BannerListener; otherwise the
                // ClassCastException falls to the catch below and no banner is created.
                BannerListener listener2 = listener == null ? null : (BannerListener) listener;
                AdRequest mRequest = new AdRequest(0);
                mRequest.adUnitId = (access);
                mRequest.width = (width);
                mRequest.height = (height);
                mRequest.adType = (adType);
                setBannerAdView(mRequest, listener2);
            } else if (StringsKt.startsWith(adType, "rewarded_", false)) {
                AdRequest mRequest = new AdRequest(0);
                mRequest.adUnitId = (access);
                mRequest.width = (width);
                mRequest.height = (height);
                mRequest.adType = (adType);
                RewardedListener listener3 = listener == null ? null : (RewardedListener) listener;
                setRewardedAdView(mRequest, listener3);
            } else if (StringsKt.startsWith(adType, "mrec_", false)) {
                AdEventListener listener4 = listener == null ? null : (AdEventListener) listener;
                AdRequest mRequest = new AdRequest(0);
                mRequest.adUnitId = (access);
                mRequest.width = (width);
                mRequest.height = (height);
                mRequest.adType = (adType);
                setNativeAdView(mRequest, listener4);
            } else if (StringsKt.startsWith(adType, "interstitial_", false)) {
                InterstitialListener listener5 = listener == null ? null : (InterstitialListener) listener;
                AdRequest mRequest = new AdRequest(0);
                mRequest.adUnitId = (access);
                mRequest.width = (width);
                mRequest.height = (height);
                mRequest.adType = (adType);
                setInterstitialAdView(mRequest, listener5);
            }
        } catch (Exception e) {
            // 配置解析失败时忽略
        }
    }

    /**
     * 不声明地抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, so checked exceptions pass without
        // a throws clause. Callers write throw sneakyThrow(e) so the compiler sees that the branch
        // ends; the return value is never produced.
        throw (T) thrown;
    }

    /**
     * Kotlin Function0 whose invoke supplies the map behind bannerViews; a LinkedHashMap keeps
     * slot keys in insertion order.
     */
    private static final class BannerViewsFactory extends Lambda implements Function0 {
        public static final BannerViewsFactory INSTANCE = new BannerViewsFactory();

        BannerViewsFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new LinkedHashMap<>();
        }
    }

    /**
     * Supplies the insertion-ordered map behind nativeViews.
     */
    private static final class NativeViewsFactory extends Lambda implements Function0 {
        public static final NativeViewsFactory INSTANCE = new NativeViewsFactory();

        NativeViewsFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new LinkedHashMap<>();
        }
    }

    /**
     * Supplies the insertion-ordered map behind rewardedViews.
     */
    private static final class RewardedViewsFactory extends Lambda implements Function0 {
        public static final RewardedViewsFactory INSTANCE = new RewardedViewsFactory();

        RewardedViewsFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new LinkedHashMap<>();
        }
    }

    /**
     * Supplies the insertion-ordered map behind interstitialViews.
     */
    private static final class InterstitialViewsFactory extends Lambda implements Function0 {
        public static final InterstitialViewsFactory INSTANCE = new InterstitialViewsFactory();

        InterstitialViewsFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new LinkedHashMap<>();
        }
    }

    /**
     * Supplies the insertion-ordered map behind allViews, which all four setters write to.
     */
    private static final class AllViewsFactory extends Lambda implements Function0 {
        public static final AllViewsFactory INSTANCE = new AllViewsFactory();

        AllViewsFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new LinkedHashMap<>();
        }
    }
}
