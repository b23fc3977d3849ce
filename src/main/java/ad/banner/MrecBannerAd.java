/*
 * Loads one MREC ad through an AppLovin MaxAdView and hands the caller a LinearLayout that holds
 * the view, scaled to the requested size. loadBanner rescales the request, then does one of three
 * things: it reports an error code, returns the existing container, or creates a new view and
 * starts a load with state set to 2. Because this object is the view's listener, the SDK then
 * calls back onAdLoaded or onAdLoadFailed on it. The fields adView, adContainer, listener,
 * requestData and state are shared between loadBanner and those callbacks, and getLoadState reads
 * them to tell callers whether a container is ready.
 */
package ad.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import app.advert.AdvertManager;

import com.tallevex.core.ads.AdConfig;
import com.tallevex.core.log.LogHelper;

import adrequest.AdRequest;

import adlistener.AdErrorListener;
import adlistener.AdEventListener;
import adlistener.AdSlotHolder;

import event.EventType;

import kotlin.jvm.internal.Intrinsics;

public final class MrecBannerAd implements MaxAdViewAdListener, AdSlotHolder {
    public MaxAdView adView;
    public LinearLayout adContainer;
    public AdEventListener listener;
    public AdRequest requestData;
    public final String tag = "ADBannerMRECView";

    /**
     * Set only when onAdLoaded accepts a fill, and cleared on a load failure.
     */
    public String networkName = "";

    /**
     * Load state: 1 before any load, 2 while a load is in flight, 3 once a fill was accepted or
     * the ad displayed, and 6 after a load or display failure or a rejected network.
     */
    public int state = 1;

    /**
     * loadBanner overwrites this and height with the pixel size of 300 x 250 dp, and onAdLoaded
     * divides the request size by them to get the scale factors.
     */
    public int width = 900;

    public int height = 750;

    @Override
    public final String getNetworkName() {
        return this.networkName;
    }

    @Override
    public final int getLoadState() {
        // Ready (0) needs both a view and a built container, and a view that is still loading or
        // was rejected has no container yet. Otherwise the result is 9002 while loading and 9001
        // for every other state, including after a failure.
        if (this.adView != null && this.adContainer != null) {
            return 0;
        }
        if (this.state == 2) {
            return 9002;
        }
        return 9001;
    }

    /**
     * data must not be null. listener may be null, in which case the error paths return silently.
     * The request's width and height are overwritten with the scaled values, so passing the same
     * object again scales it again.
     */
    public final void loadBanner(AdRequest data, AdEventListener listener) {
        Intrinsics.checkNotNullParameter(data, "data");
        String scale;
        String from = this.tag;
        AdvertManager.log(from + " setBannerMRECView().build>>" + data);
        AdConfig adConfig = AdConfig.INSTANCE;
        int scaledWidth = data.width;
        // The scale comes from the host's SCREEN_WIDTH_SCALE field. For example, a request 200
        // wide with scale "1.5" becomes 300, while an empty or unparsable value falls into the
        // catch and keeps 200.
        if (AdvertManager.sdkHost == null || (scale = AdvertManager.sdkHost.getMKField("SCREEN_WIDTH_SCALE", "")) == null) {
            scale = "";
        }
        AdvertManager.log(Intrinsics.stringPlus("getAdScreenScale() by x: ", scale));
        try {
            scaledWidth = Math.round(scaledWidth * Float.parseFloat(scale));
        } catch (NumberFormatException unused) {
            scaledWidth = Math.round(scaledWidth * 1.0f);
        }
        data.width = scaledWidth;
        int scaledHeight = data.height;
        // The height is scaled by the same SCREEN_WIDTH_SCALE factor as the width.
        if (AdvertManager.sdkHost == null || (scale = AdvertManager.sdkHost.getMKField("SCREEN_WIDTH_SCALE", "")) == null) {
            scale = "";
        }
        AdvertManager.log(Intrinsics.stringPlus("getAdScreenScale() by  y: ", scale));
        try {
            scaledHeight = Math.round(scaledHeight * Float.parseFloat(scale));
        } catch (NumberFormatException unused2) {
            scaledHeight = Math.round(scaledHeight * 1.0f);
        }
        data.height = scaledHeight;
        Context sdkContext = null;
        // The native view size is fixed at 300 x 250 dp converted to pixels for the SDK context,
        // whatever the request asks for.
        this.width = AppLovinSdkUtils.dpToPx(AdvertManager.sdkHost == null ? null : AdvertManager.sdkHost.getSDKContext(), 300);
        this.height = AppLovinSdkUtils.dpToPx(AdvertManager.sdkHost != null ? AdvertManager.sdkHost.getSDKContext() : null, 250);
        AdvertManager.log(from + " setBannerMRECView().build>>" + data + ' ' + (this.adContainer != null) + "  " + this.state + " ," + this.width + ',' + this.height);
        AdEventListener listener2;
        String adUnitId;
        int statusCode;
        // sdkContext is still null here, so this tests only whether the host supplies a context;
        // without one the listener gets 9001.
        if ((AdvertManager.sdkHost == null ? sdkContext : AdvertManager.sdkHost.getSDKContext()) == null) {
            AdvertManager.log(Intrinsics.stringPlus(from, " setBannerMRECView().getSDKContext() empty>>return"));
            if (listener == null) {
                return;
            }
            listener2 = listener;
            adUnitId = data.adUnitId;
            statusCode = 9001;
        } else {
            // An empty or null ad unit id skips loading and reports 9004 with an empty id.
            if (!TextUtils.isEmpty(data.adUnitId)) {
                // A load already in flight is not restarted: the caller gets 9002, and the
                // listener stored by the earlier call stays registered.
                if (this.state == 2) {
                    AdvertManager.log(Intrinsics.stringPlus(from, " setBannerMRECView().AdLoadStateEnum.LOADING>>return"));
                    if (listener == null) {
                        return;
                    }
                    listener2 = listener;
                    adUnitId = data.adUnitId;
                    statusCode = 9002;
                } else if (this.adView == null || this.adContainer == null) {
                    this.requestData = data;
                    this.listener = listener;
                    String str = data.adUnitId;
                    MaxAdFormat maxAdFormat = MaxAdFormat.MREC;
                    if (AdvertManager.sdkHost != null) {
                        sdkContext = AdvertManager.sdkHost.getSDKContext();
                    }
                    // A view left without a container is released before it is replaced.
                    if (this.adView != null) this.adView.destroy();
                    MaxAdView maxAdView = new MaxAdView(str, maxAdFormat, sdkContext);
                    this.adView = maxAdView;
                    maxAdView.setListener(this);
                    MaxAdView maxAdView2 = this.adView;
                    if (maxAdView2 != null) {
                        maxAdView2.setRevenueListener(ad -> RewardedAdController.reportRevenue(ad, EventType.MREC));
                    }
                    maxAdView.setLayoutParams(new ViewGroup.LayoutParams(this.width, this.height));
                    // Auto refresh is stopped so the view loads only on explicit loadAd calls,
                    // such as this one or the reload action passed on a load failure.
                    maxAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                    maxAdView.stopAutoRefresh();
                    maxAdView.loadAd();
                    AdvertManager.reportAdTrace("ad_mrec_request", data);
                    // State 2 makes further loadBanner calls answer 9002 until a callback moves
                    // the state on.
                    this.state = 2;
                    return;
                } else {
                    // Both the view and the container exist, so the ready container is handed back
                    // without a new request.
                    if (listener != null) {
                        listener.onAdViewReady(this.adContainer);
                    }
                    AdvertManager.log(Intrinsics.stringPlus(from, " setBannerMRECView().LOADED>>return"));
                    AdvertManager.reportAdTrace("ad_mrec_show", data);
                    return;
                }
            } else {
                AdvertManager.log(from + " setBannerMRECView().build access_key isEmpty >>" + data);
                if (listener == null) {
                    return;
                }
                listener2 = listener;
                adUnitId = "";
                statusCode = 9004;
            }
        }
        // Shared exit for the no-context, loading and empty-id cases, passing the status code as a
        // string.
        listener2.onError(adUnitId, String.valueOf(statusCode));
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "p0");
        AdvertManager advertManager = AdvertManager.INSTANCE;
        LogHelper.appendLog(new StringBuilder().append(this.tag).append(" setBannerMRECView().onAdClicked>>")
                .append(maxAd.getAdUnitId()).append(",MaxNetwork:").append(maxAd.getNetworkName())
                .append(','), maxAd.getNetworkPlacement(), advertManager);
        AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onAdClicked(maxAd.getAdUnitId());
        }
        AdvertManager.reportAdTrace("ad_mrec_click", this.requestData);
    }

    @Override
    public final void onAdCollapsed(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "p0");
        AdvertManager advertManager = AdvertManager.INSTANCE;
        LogHelper.appendLog(new StringBuilder().append(this.tag).append(" setBannerMRECView().onAdCollapsed>>")
                .append(maxAd.getAdUnitId()).append(",MaxNetwork:").append(maxAd.getNetworkName())
                .append(','), maxAd.getNetworkPlacement(), advertManager);
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        Intrinsics.checkNotNullParameter(maxAd, "p0");
        Intrinsics.checkNotNullParameter(maxError, "p1");
        AdvertManager advertManager = AdvertManager.INSTANCE;
        LogHelper.appendLog(new StringBuilder().append(this.tag).append(" setBannerMRECView().onAdDisplayFailed>>")
                .append(maxAd).append(',').append(maxError.getCode()).append(','), maxError.getMessage(), advertManager);
        // Only the state changes here; adView and adContainer are kept, so getLoadState can still
        // report 0.
        this.state = 6;
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "p0");
        // State 3 also makes any later onAdLoaded call return early.
        this.state = 3;
        AdvertManager advertManager = AdvertManager.INSTANCE;
        LogHelper.appendLog(new StringBuilder().append(this.tag).append(" setBannerMRECView().onAdDisplayed>>")
                .append(maxAd.getAdUnitId()).append(",MaxNetwork:").append(maxAd.getNetworkName())
                .append(','), maxAd.getNetworkPlacement(), advertManager);
    }

    @Override
    public final void onAdExpanded(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "p0");
        AdvertManager advertManager = AdvertManager.INSTANCE;
        LogHelper.appendLog(new StringBuilder().append(this.tag).append(" setBannerMRECView().onAdExpanded>>")
                .append(maxAd.getAdUnitId()).append(",MaxNetwork:").append(maxAd.getNetworkName())
                .append(','), maxAd.getNetworkPlacement(), advertManager);
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "p0");
        AdvertManager advertManager = AdvertManager.INSTANCE;
        LogHelper.appendLog(new StringBuilder().append(this.tag).append(" setBannerMRECView().onAdHidden>>")
                .append(maxAd.getAdUnitId()).append(",MaxNetwork:").append(maxAd.getNetworkName())
                .append(','), maxAd.getNetworkPlacement(), advertManager);
    }

    @Override
    public final void onAdLoadFailed(String str, MaxError maxError) {
        Intrinsics.checkNotNullParameter(str, "p0");
        Intrinsics.checkNotNullParameter(maxError, "p1");
        AdvertManager advertManager = AdvertManager.INSTANCE;
        LogHelper.appendLog(new StringBuilder().append(this.tag).append(" setBannerMRECView().onAdLoadFailed>>").append(str)
                .append(',').append(maxError.getCode()).append(','), maxError.getMessage(), advertManager);
        // On failure the network name is cleared. The stored request's ad unit id, or an empty
        // string, goes to AdvertManager.reportLoadError together with the listener and a
        // LoadMrecViewAction, which calls loadAd on whatever view is current when it runs.
        this.state = 6;
        String adUnitId = "";
        this.networkName = "";
        AdRequest adRequest = this.requestData;
        if (adRequest != null && adRequest.adUnitId != null) {
            adUnitId = adRequest.adUnitId;
        }
        AdvertManager.reportLoadError(adUnitId, this.listener, new LoadMrecViewAction(this));
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "p0");
        int currentState = this.state;
        String from = this.tag;
        AdvertManager advertManager;
        // Once state is 3, a further load result is only logged, so the container built for the
        // first fill stays in place.
        if (currentState == 3) {
            advertManager = AdvertManager.INSTANCE;
            LogHelper.appendLog(new StringBuilder().append(from).append(" setBannerMRECView().onAdLoaded>> return ")
                    .append(maxAd.getAdUnitId()).append(",MaxNetwork:").append(maxAd.getNetworkName())
                    .append(','), maxAd.getNetworkPlacement(), advertManager);
        } else {
            AdConfig adConfig = AdConfig.INSTANCE;
            String networkName = maxAd.getNetworkName();
            Intrinsics.checkNotNullExpressionValue(networkName, "p0.networkName");
            // Only networks accepted by AdConfig.isDirectSoldNetwork are shown. Any other network
            // takes the branch after this block, which sets state 6 and reports 9001.
            if (adConfig.isDirectSoldNetwork(networkName)) {
                String networkName2 = maxAd.getNetworkName();
                Intrinsics.checkNotNullExpressionValue(networkName2, "p0.networkName");
                this.networkName = networkName2;
                StringBuilder builder = new StringBuilder().append(from).append(" setBannerMRECView().onAdLoaded>> ");
                builder.append(maxAd.getAdUnitId()).append(',').append(maxAd.getNetworkName()).append(",MaxNetwork:");
                builder.append(maxAd.getNetworkPlacement());
                builder.append(" listener==null> ");
                builder.append(this.listener == null);
                AdvertManager.log(builder.toString());
                this.state = 3;
                String adUnitId = maxAd.getAdUnitId();
                AdvertManager.resetRetryCount(adUnitId == null ? "" : adUnitId);
                maxAd.getAdUnitId();
                AdvertManager.reportAdTrace("ad_mrec_fill", this.requestData);
                View view = this.adView;
                // adView must still be set here, because Intrinsics.checkNotNull throws otherwise.
                Intrinsics.checkNotNull(view);
                View maxAdView = view;
                AdRequest adRequest = this.requestData;
                int targetWidth = adRequest == null ? 0 : adRequest.width;
                AdRequest adRequest2 = this.requestData;
                int targetHeight = adRequest2 == null ? 0 : adRequest2.height;
                AdRequest adRequest3 = this.requestData;
                int requestedWidth = adRequest3 == null ? 0 : adRequest3.width;
                AdRequest adRequest4 = this.requestData;
                // Scaling needs both request dimensions to be positive. Otherwise the factors stay
                // 1 while the container still takes the request's size, which is 0 x 0 when there
                // is no request.
                boolean hasSize = requestedWidth > 0 && (adRequest4 == null ? 0 : adRequest4.height) > 0;
                float scaleX = 1.0f;
                float scaleY = 1.0f;
                if (hasSize) {
                    // Example: if 300 dp gives this.width 900 px and the request is 600 wide,
                    // scaleX is 600 / 900 ≈ 0.667.
                    scaleX = (float) targetWidth / this.width;
                    scaleY = (float) targetHeight / this.height;
                }
                AdvertManager.log(from + " setBannerMRECView().createView()>>  " + targetWidth + " x " + targetHeight + " ," + this.width + " x " + this.height + " ," + scaleX + ' ' + scaleY + "  " + maxAdView.getWidth() + ' ' + maxAdView.getHeight());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(targetWidth, targetHeight);
                LinearLayout layout = new LinearLayout(AdvertManager.sdkHost == null ? null : AdvertManager.sdkHost.getSDKContext());
                maxAdView.setScaleX(scaleX);
                maxAdView.setScaleY(scaleY);
                // The pivot is set to the top-left corner so the scaled view shrinks toward the
                // container's origin instead of its centre.
                maxAdView.setPivotX(0.0f);
                maxAdView.setPivotY(0.0f);
                layout.addView(maxAdView);
                layout.setLayoutParams(layoutParams);
                // Setting adContainer is what makes getLoadState return 0 and lets loadBanner hand
                // this container out directly.
                this.adContainer = layout;
                AdEventListener adEventListener = this.listener;
                if (adEventListener != null) {
                    maxAd.getAdUnitId();
                    adEventListener.onAdViewReady(layout);
                    AdvertManager.reportAdTrace("ad_mrec_show", this.requestData);
                    return;
                }
                return;
            }
            advertManager = AdvertManager.INSTANCE;
            LogHelper.appendLog(new StringBuilder().append(from).append(" setBannerMRECView().onAdLoaded>>!! isQPNetworkName ")
                    .append(maxAd.getAdUnitId()).append(",MaxNetwork:").append(maxAd.getNetworkName())
                    .append(','), maxAd.getNetworkPlacement(), advertManager);
            // adView is kept but no container is built, so the next loadBanner destroys this view
            // and requests a fresh one.
            this.state = 6;
            AdErrorListener errorListener = this.listener;
            if (errorListener != null) {
                errorListener.onError(maxAd.getAdUnitId(), String.valueOf(9001));
                return;
            }
            return;
        }
    }

    public MrecBannerAd() {
    }
}
