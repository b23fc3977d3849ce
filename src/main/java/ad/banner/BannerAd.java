/*
 * Requests a banner view through the MAX SDK for one ad unit and hands it to a BannerListener,
 * tracking progress in an integer state that getLoadState turns into the codes 0, 9002 and 9001.
 * setBannerAdView is the only entry. It rejects calls without an SDK context, with an empty unit
 * id or while a load is running, returns the cached view when one is loaded, and otherwise builds
 * and loads a fresh view. The SDK then calls the listener methods, which move the state to 3 or 6,
 * forward the view and clicks to the stored callback and report trace events. Load failures go to
 * AdvertManager.reportLoadError together with a LoadBannerViewAction.
 */
package ad.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import com.tallevex.core.bridge.SDKBridge;
import com.tallevex.core.log.LogHelper;
import app.advert.AdvertManager;
import adrequest.AdRequest;
import adlistener.AdSlotHolder;
import adlistener.BannerListener;
import event.EventType;
import kotlin.jvm.internal.Intrinsics;

/*
 * BannerAd 主要用来请求 "banner" 广告；
 */
public final class BannerAd implements MaxAdViewAdListener, AdSlotHolder {

    public final String tag = "SDKBannerView";
    public MaxAdView bannerView;
    public BannerListener callback;
    public AdRequest requestData;
    // 初始化为 “初始化” 状态 (1); 2 加载中, 3 已加载, 6 加载错误;
    public int state = 1;
    // adapter 名称;
    public String networkName = "";

    @Override
    public int getLoadState() {
        // Loaded only counts while the view still exists; state 3 with a null view and state 6
        // after a failure both give 9001, and state 2 gives 9002.
        return (state == 3 && bannerView != null) ?
                0 : (state == 2 ?
                9002 : 9001);
    }

    @Override
    public String getNetworkName() {
        return networkName;
    }

    /**
     * 请求广告入口;
     * data:广告之“数据如：唯一ID”;
     * callback: 返回“加载成功”或“错误”等回调函数等;
     */
    public void setBannerAdView(AdRequest data, BannerListener callback) {

        // 入口：发起广告请求;

        Intrinsics.checkNotNullParameter(data, "data");
        AdvertManager.log(tag + " setBannerAdView().build start>>" + data.adUnitId + "||||"
                + hashCode() + " " + (bannerView != null) + "  " + this.state);

        SDKBridge bridge = AdvertManager.sdkBridge;
        // Checked before the unit id, so without a context the error carries the requested unit id
        // and code 9001, and neither the state nor the stored request changes.
        if ((bridge == null ? null : bridge.getSDKContext()) == null) {
            AdvertManager.log(Intrinsics.stringPlus(tag, " setBannerAdView().getSDKContext() empty>>return"));
            if (callback != null)
                callback.onError(data.adUnitId, String.valueOf(9001));
            return;
        }
        
        if (TextUtils.isEmpty(data.adUnitId)) {// adUnit 不能为空;
            AdvertManager.log(tag + " setBannerAdView().build err>>" + data);
            if (callback != null)
                // 错误情况通过 errorCallback 将 errorCode 传递给 用户;
                callback.onError("", String.valueOf(9004));
            return;
        }

        AdvertManager.log(new StringBuilder().append(tag).append(" setBannerAdView().build>>").append(data.adUnitId).toString());

        // This return comes before requestData and callback are replaced, so the first caller's
        // listener still receives the pending result; the second caller only gets 9002.
        if (state == 2) {      	
            AdvertManager.log(Intrinsics.stringPlus(tag, " setBannerAdView().AdLoadStateEnum.LOADING>>return"));
            if (callback != null)
                callback.onError(data.adUnitId, String.valueOf(9002));
            return;
        }        

        requestData = data;
        this.callback = callback;

        // A view already loaded is handed to the new callback again and counted as a show, without
        // requesting another ad; the new data and callback were stored first, so later clicks are
        // reported under them.
        if (state == 3 && bannerView != null) {
            if (callback != null)
                callback.onReturnView(bannerView);
            AdvertManager.log(Intrinsics.stringPlus(tag, " setBannerAdView().>>return onReturnView"));
            AdvertManager.reportAdTrace("ad_banner_show", requestData);
            return;
        }

        // The view is built on the application context of the SDK context; it stays null only if
        // the bridge or its context has gone since the check above.
        Context context = null;
        SDKBridge contextBridge = AdvertManager.sdkBridge;
        if (contextBridge != null) {
            Context sdkContext = contextBridge.getSDKContext();
            if (sdkContext != null) {
                context = sdkContext.getApplicationContext();
            }
        }
        // A failed view is not reused, so it is released before it is replaced.
        if (this.bannerView != null) this.bannerView.destroy();
        MaxAdView bannerView = new MaxAdView(data.adUnitId, context);
        this.bannerView = bannerView;
        bannerView.setListener(this);
        // Revenue callbacks from this view go to RewardedAdController.reportRevenue tagged as
        // EventType.BANNER.
        bannerView.setRevenueListener(ad -> RewardedAdController.reportRevenue(ad, EventType.BANNER));

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // LayoutParams take raw pixels, so a height of 150 covers a different physical size on
        // screens of different density, while the width fills the parent.
        int height = 150;

        bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        bannerView.setBackgroundColor(bannerView.getContext().getColor(android.R.color.transparent));
        // With auto refresh stopped, the view keeps its first ad; a new request is made only when
        // setBannerAdView runs again in state 1 or 6, because state 3 returns the cached view.
        bannerView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        bannerView.stopAutoRefresh();

        AdvertManager.reportAdTrace("ad_banner_request", data);
        
        bannerView.loadAd();

        // From here getLoadState reports 9002 until onAdLoaded, onAdLoadFailed or
        // onAdDisplayFailed moves the state to 3 or 6.
        state = 2;
    }

    @Override
    public void onAdDisplayed(MaxAd p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        LogHelper.appendLog(new StringBuilder().append(tag).append(" setBannerAdView().onAdDisplayed>>")
                .append(p0.getAdUnitId()).append(",MaxNetwork:").append(p0.getNetworkName())
                .append(','), p0.getNetworkPlacement(), AdvertManager.INSTANCE);
    }

    @Override
    public void onAdHidden(MaxAd p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        LogHelper.appendLog(new StringBuilder().append(tag).append(" setBannerAdView().onAdHidden>>")
                .append(p0.getAdUnitId()).append(",MaxNetwork:").append(p0.getNetworkName())
                .append(','), p0.getNetworkPlacement(), AdvertManager.INSTANCE);
    }

    @Override
    public void onAdClicked(MaxAd p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        LogHelper.appendLog(new StringBuilder().append(tag).append(" setBannerAdView().onAdClicked>>")
                .append(p0.getAdUnitId()).append(",MaxNetwork:").append(p0.getNetworkName())
                .append(','), p0.getNetworkPlacement(), AdvertManager.INSTANCE);
        if (callback != null)
            callback.onAdClicked(p0.getAdUnitId());
        // The trace uses the stored requestData, which is the most recent request that got past
        // the loading check.
        AdvertManager.reportAdTrace("ad_banner_click", requestData);
    }

    @Override
    public void onAdCollapsed(MaxAd p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        LogHelper.appendLog(new StringBuilder().append(tag).append(" setBannerAdView().onAdCollapsed>>")
                .append(p0.getAdUnitId()).append(",MaxNetwork:").append(p0.getNetworkName())
                .append(','), p0.getNetworkPlacement(), AdvertManager.INSTANCE);
    }

    @Override
    public void onAdExpanded(MaxAd p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        LogHelper.appendLog(new StringBuilder().append(tag).append(" setBannerAdView().onAdExpanded>>")
                .append(p0.getAdUnitId()).append(",MaxNetwork:").append(p0.getNetworkName())
                .append(','), p0.getNetworkPlacement(), AdvertManager.INSTANCE);
    }

    @Override
    public void onAdDisplayFailed(MaxAd p0, MaxError p1) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        Intrinsics.checkNotNullParameter(p1, "p1");
        LogHelper.appendLog(new StringBuilder().append(tag).append(" setBannerAdView().onAdDisplayFailed>>").append(p0)
                .append(',').append(p1.getCode()).append(','), p1.getMessage(), AdvertManager.INSTANCE);
        // A display failure only marks the slot as failed and reports nothing, so the next
        // setBannerAdView builds a fresh view.
        state = 6;
    }

    @Override
    public void onAdLoadFailed(String p0, MaxError p1) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        Intrinsics.checkNotNullParameter(p1, "p1");
        LogHelper.appendLog(new StringBuilder().append(tag).append(" setBannerAdView().onAdLoadFailed>>").append(p0)
                .append(',').append(p1.getCode()).append(','), p1.getMessage(), AdvertManager.INSTANCE);
        state = 6;
        // With the name cleared, getNetworkName returns an empty string while the slot is failed;
        // the unit id below falls back to an empty string when no request was stored.
        networkName = "";

        AdvertManager.reportLoadError(requestData != null && requestData.adUnitId != null ? requestData.adUnitId : "", callback, new LoadBannerViewAction(this) );
    }

    @Override
    public void onAdLoaded(MaxAd p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        // A further load callback for a view that is already loaded is ignored, so the callback
        // does not receive the same view twice and the fill is not reported again.
        if (state == 3) {
            return;
        }
        networkName = p0.getNetworkName();
        LogHelper.appendLog(new StringBuilder().append(tag).append(" setBannerAdView().onAdLoaded>> ").append(state).append(' ').append(p0.getAdUnitId()).append(",MaxNetwork:").append(p0.getNetworkName()).append(','), p0.getNetworkPlacement(), AdvertManager.INSTANCE);
        // Retry counting for this unit starts over after a successful load.
        AdvertManager.resetRetryCount(p0.getAdUnitId());
        state = 3;
        AdvertManager.reportAdTrace("ad_banner_fill", requestData);
        // The show trace is sent only when a callback got the view; a load with a null callback
        // just fills and waits for the next setBannerAdView to hand the view out.
        if (callback != null) {
            callback.onReturnView(bannerView);
            AdvertManager.reportAdTrace("ad_banner_show", requestData);
        }
    }
}
