/*
 * Loads and shows full-screen interstitials through the MAX SDK for one ad unit, keeping a numeric
 * state and the latest request and listener. build either shows an ad that is already ready or
 * creates and loads a new MaxInterstitialAd; when that load finishes with a listener attached,
 * onAdLoaded shows it at once. After an ad is closed, onAdHidden schedules a build with no
 * listener two seconds later, which loads the next ad without showing it, so the following build
 * can show it at once. Load and display failures set state 6 and pass an InterstitialReloadTask to
 * AdvertManager.reportLoadError to reload the same instance.
 */
package ad.banner;

import android.os.Handler;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import com.tallevex.core.bridge.SDKBridge;
import com.tallevex.core.log.LogHelper;
import app.advert.AdvertManager;
import adrequest.AdRequest;
import adlistener.AdSlotHolder;
import adlistener.InterstitialListener;
import kotlin.jvm.internal.Intrinsics;
import errors.ErrorCodes;
import event.EventType;

/*
 * 这里包含 ad“初始化” “加载” “展示” 和 “错误上报” 等全流程;
 */
public final class InterstitialAd implements MaxAdListener, AdSlotHolder {
    public MaxInterstitialAd interstitialAd;
    public InterstitialListener callback;
    public final String tag = "ADInterstitialView";
    public AdRequest requestData;
    // 设置默认是 “初始化” 状态 (1); 2 加载中, 3 已加载, 5 已关闭, 6 加载错误;
    public int state = 1;
    // adapter 名称;
    public String networkName = "";

    @Override
    public int getLoadState() {
        // Readiness comes from the SDK rather than from state, so a ready ad reports 0 even in
        // state 5; otherwise state 2 gives 9002 and every other state gives 9001.
        MaxInterstitialAd maxInterstitialAd = interstitialAd;
        if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
            return 0;
        } else if (state == 2) {
            return 9002;
        } else {
            return 9001;
        }
    }

    @Override
    public String getNetworkName() {
        return networkName;
    }

    /**
     * 请求或展示广告;
     * data:广告之“数据如：唯一ID”;
     * callback: 返回“加载成功”或“错误”等回调函数等;
     */
    public void build(AdRequest data, InterstitialListener callback) {

        // 1.初始化状态检查;

        Intrinsics.checkNotNullParameter(data, "data");
        AdvertManager.log(tag + " ADInterstitialView().build >>start " + data);
        // A call during loading is dropped without any callback and without replacing the stored
        // request or listener.
        if (state == 2) {// 广告请求中，重复请求return;
            AdvertManager.log(Intrinsics.stringPlus(tag, " ADInterstitialView().build >>loading return"));
            return;
        }
        // Both are stored before the checks below, so even a rejected call replaces them; a null
        // listener here also silences later click and load callbacks.
        requestData = data;
        this.callback = callback;

        // 2.异常处理;

        // 确保活动实例有效
        SDKBridge bridge = AdvertManager.sdkBridge;
        // The ad is created on the top activity, so without one the call fails with 9001 and an
        // empty unit id.
        if ((bridge == null ? null : bridge.getTopActivity()) == null) {
            if (callback != null) callback.onError("", String.valueOf(9001));
            return;
        } else {
            if (TextUtils.isEmpty(data.adUnitId)) {// adUnit 不能为空;
                AdvertManager.log(tag + " ADInterstitialView().build err>>" + data);
                if (callback != null) {
                    callback.onError("", String.valueOf(9004));
                }
                return;
            }
        }

        // 3.状态判断

        // 3.1 “已加载”, 展示广告;
        if (callback != null && interstitialAd != null && interstitialAd.isReady()) {
            AdvertManager.log(tag + " ADInterstitialView().showAd >> " + data);
            interstitialAd.showAd();

            // The slot name (adType) is the site, so interstitial_2 slots are recorded.
            // onAdDisplayed writes the same record again when the ad appears.
            if ("interstitial_2".equals(requestData.adType)) {//更新数据
                SDKBridge logBridge = AdvertManager.sdkBridge;
                if (logBridge != null) {
                    logBridge.printSDKLog("saveInterstitial2SPRecord");
                }
                SDKBridge recordBridge = AdvertManager.sdkBridge;
                if (recordBridge != null) {
                    recordBridge.saveMKInfo("interstitial_2", String.valueOf(System.currentTimeMillis()));
                }
            }
            return;
        }

        AdvertManager.log(tag + " ADInterstitialView().createAd " + data);

        // 3.2广告初始化;
        // A closed or failed ad is released before it is replaced; one in state 3 may still be showing.
        if (this.interstitialAd != null && state != 3) this.interstitialAd.destroy();
        SDKBridge activityBridge = AdvertManager.sdkBridge;
        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(data.adUnitId,
                activityBridge != null ? activityBridge.getTopActivity() : null);
        this.interstitialAd = interstitialAd;
        interstitialAd.setListener(this);
        interstitialAd.setRevenueListener(ad -> RewardedAdController.reportRevenue(ad, EventType.INTER));
        interstitialAd.loadAd();
        state = 2;
        AdvertManager.reportAdTrace("ad_inters_Request", requestData);
        AdvertManager.log(Intrinsics.stringPlus(tag, " ADInterstitialView().build >>end"));
    }

    @Override
    public void onAdDisplayed(MaxAd p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        LogHelper.appendLog(new StringBuilder().append(tag).append(" onAdDisplayed() ")
                .append(p0.getAdUnitId()).append(",MaxNetwork:"), p0.getNetworkName(), AdvertManager.INSTANCE);
        AdvertManager.reportAdTrace("ad_inters_Show", requestData);

        // requestData is set by build before any ad is created here, and build never stores null,
        // so it is present whenever an ad is displayed.
        if ("interstitial_2".equals(requestData.adType)) {//更新数据
            SDKBridge logBridge = AdvertManager.sdkBridge;
            if (logBridge != null) {
                logBridge.printSDKLog("saveInterstitial2SPRecord");
            }
            SDKBridge recordBridge = AdvertManager.sdkBridge;
            if (recordBridge != null) {
                recordBridge.saveMKInfo("interstitial_2", String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    @Override
    public void onAdHidden(MaxAd p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        LogHelper.appendLog(new StringBuilder().append(tag).append(" onAdHidden() ")
                .append(p0.getAdUnitId()).append(",MaxNetwork:"), p0.getNetworkName(), AdvertManager.INSTANCE);
        // State 5 is neither loading nor loaded, so getLoadState then depends only on isReady.
        state = 5;// 在广告关闭之后，设为 state = "已展示已加载";

        // 两秒后在 UI 线程执行后续处理;
        SDKBridge bridge = AdvertManager.sdkBridge;
        if (bridge != null) {
            Handler handler = bridge.getUIHandler();
            if (handler != null) {
                // The delayed call preloads. In state 5 build destroys the closed ad and loads a
                // new one, and because the listener is null, onAdLoaded only sets state 3 without
                // showing it.
                handler.postDelayed(() -> build(requestData, null), 2 * 1000L);
            }
        }
    }

    @Override
    public void onAdClicked(MaxAd p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        LogHelper.appendLog(new StringBuilder().append(tag).append(" onAdClicked() ")
                .append(p0.getAdUnitId()).append(",MaxNetwork:"), p0.getNetworkName(), AdvertManager.INSTANCE);
        InterstitialListener interstitialListener = callback;
        if (interstitialListener != null) {
            interstitialListener.onAdClicked(p0.getAdUnitId());
        }
        AdvertManager.reportAdTrace("ad_inters_click", requestData);
    }

    @Override
    public void onAdLoadFailed(String p0, com.applovin.mediation.MaxError p1) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        Intrinsics.checkNotNullParameter(p1, "p1");
        state = 6;
        StringBuilder builder = new StringBuilder();
        builder.append(tag).append(" onAdLoadFailed  ").append(p0).append(" , ");
        LogHelper.appendLog(builder, p1.getMessage(), AdvertManager.INSTANCE);
        // The listener hears of the failure at once, with the code from ErrorCodes.codeOf(3),
        // before the retry is handed off.
        if (callback != null) {
        	//错误情况通过 errorCallback 将 errorCode 传递给 用户;
            callback.onError(p0, String.valueOf(ErrorCodes.codeOf(3)));
        }
        // 重新拉取广告;
        AdvertManager.reportLoadError(requestData != null && requestData.adUnitId != null ? requestData.adUnitId : "", callback,new InterstitialReloadTask(this));
    }

    @Override
    public void onAdDisplayFailed(MaxAd p0, com.applovin.mediation.MaxError p1) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        Intrinsics.checkNotNullParameter(p1, "p1");
        // Unlike a load failure, a display failure does not call the listener directly here; it
        // only marks the failure and hands off the retry with the current listener.
        state = 6;
        LogHelper.appendLog(new StringBuilder().append(tag).append(" onAdDisplayFailed  ")
                .append(p0.getAdUnitId()).append(" , "), p1.getMessage(), AdvertManager.INSTANCE);

        // 重新拉取广告;
        AdvertManager.reportLoadError(requestData != null && requestData.adUnitId != null ? requestData.adUnitId : "", callback, new InterstitialReloadTask(this));
    }

    @Override
    public void onAdLoaded(MaxAd p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        LogHelper.appendLog(new StringBuilder().append(tag).append(" onAdLoaded() ")
                .append(p0.getAdUnitId()).append(",MaxNetwork:"), p0.getNetworkName(), AdvertManager.INSTANCE);
        
        networkName = p0.getNetworkName();
        AdvertManager.reportAdTrace("ad_inters_fill", requestData);
        // Retry counting for this unit starts over after each successful load.
        AdvertManager.resetRetryCount(p0.getAdUnitId());

        // 1.展示广告
        if (callback != null && interstitialAd != null) {// ad
            interstitialAd.showAd();
        }
        state = 3;

        // 2.回调“onAdLoaded”;
        InterstitialListener listener = callback;
        // The listener's onAdLoaded fires after showAd has already been called, so for the caller
        // loaded and shown arrive together.
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
