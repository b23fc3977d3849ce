/*
 * Bridges AppLovin MAX mediation to the OT ad classes for the banner, interstitial and rewarded
 * formats. MAX calls initialize, then the load and show methods. Each load creates or reuses an
 * OTFullAd or BannerAd held in a field, and installs a listener that forwards that ad's events to
 * the MAX listener passed to that load. Each show method acts on the field left by the previous
 * load and reports NO_FILL when that field is null. The field is null before any load and after
 * the ad's hidden event clears it. mUnitId records the latest placement id and is used only to
 * prefix log lines.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.OTAdsManager;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.ads.OTFullAd;
import com.applovin.mediation.listener.IOTBannerAdListener;
import com.applovin.mediation.listener.IOTFullAdListener;
import com.applovin.mediation.listener.IOTRwdFullAdListener;
import com.applovin.sdk.AppLovinSdk;
import com.tallevex.core.banner.BannerAd;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class OTMediationAdapter extends MediationAdapterBase implements MaxRewardedAdapter, MaxAdViewAdapter, MaxInterstitialAdapter {

    /**
     * Static, so the config fetch in initialize runs at most once per process, however many
     * adapter instances MAX creates.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean();
    public final String TAG = "appOTMediationAdapter";
    private OTFullAd mIntFullAd;
    private OTFullAd mRwdFullAd;
    private BannerAd mOTBannerAd;
    /**
     * Placement id of the most recent load of any format; pLog puts it in front of every message
     * once it is non-empty.
     */
    private String mUnitId;

    public OTMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
    }

    @Override
    public String getSdkVersion() {
        return "1";
    }

    @Override
    public String getAdapterVersion() {
        return "1.0.0.0.0";
    }

    @Override
    public void initialize(MaxAdapterInitializationParameters parameters, final Activity activity, final OnCompletionListener listener) {
        pLog("initialize()");

        if (activity != null && activity.getApplicationContext() != null) {
            // compareAndSet flips the flag only for the first qualifying caller; a call with a
            // null activity never reaches it, so the flag stays false and a later call can still
            // do the fetch.
            if (initialized.compareAndSet(false, true)) {
                OTAdsManager manager = OTAdsManager.INSTANCE;
                Context context = activity.getApplicationContext();
                if (context != null) {
                    // Stores the application context rather than the activity, through a
                    // WeakReference, so the manager does not keep the activity alive; it is set
                    // before fetchAdConfig runs.
                    OTAdsManager.contextRef = new WeakReference<>(context);
                    manager.fetchAdConfig();
                }
            }
        }

        // Completion is reported on every call, including repeat calls and calls with a null
        // activity, and does not depend on the outcome of the config fetch.
        listener.onCompletion(InitializationStatus.DOES_NOT_APPLY, null);
    }

    @Override
    public void onDestroy() {
        pLog("OTMediationAdapter.onDestroy()");
    }

    //////////////////
    //Banner (Adview)
    //////////////////
    @Override
    public void loadAdViewAd(MaxAdapterResponseParameters parameters, MaxAdFormat maxAdFormat, Activity activity, final MaxAdViewAdapterListener listener) {
        pLog("loadAdViewAd():" + maxAdFormat.getSize().toString() + " || id>>" + parameters.getThirdPartyAdPlacementId());

        try {
            // The BannerAd is built and loaded on the UI thread; if posting throws, the error is
            // only logged and the MAX listener gets no callback.
            activity.runOnUiThread(() -> loadAdViewAdOnUi(activity, parameters, maxAdFormat, listener));
        } catch (Exception e) {
            pLog("loadAdViewAd():catch>>" + e.getMessage());
        }
    }

    ///////////////
    //Interstitial
    ///////////////
    @Override
    public void loadInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, final MaxInterstitialAdapterListener listener) {

        pLog("loadInterstitialAd()" + parameters.getThirdPartyAdPlacementId());

        String id = parameters.getThirdPartyAdPlacementId();
        mUnitId = id;
        // An existing instance is reused, so a second load before the ad is hidden keeps the same
        // OTFullAd and only swaps its listener.
        if (mIntFullAd == null) {
            mIntFullAd = new OTFullAd("int_type", activity, id);
        }

        // The listener is replaced on every load and set before loadImage, so the result of this
        // load reaches this call's MAX listener.
        mIntFullAd.adListener = new IOTFullAdListener() {
            @Override
            public void intAdLoaded() {
                pLog("loadInterstitialAd().IOTFullAdListener>>intAdLoaded");
                listener.onInterstitialAdLoaded();
            }

            @Override
            public void intAdLoadFail(MaxAdapterError adapterError) {
                pLog("loadInterstitialAd().IOTFullAdListener>>intAdLoadFail");
                listener.onInterstitialAdLoadFailed(adapterError);
            }

            @Override
            public void intAdDisplay() {
                pLog("loadInterstitialAd().IOTFullAdListener>>intAdDisplay");
                listener.onInterstitialAdDisplayed();
            }

            @Override
            public void intAdDisplayFail(MaxAdapterError adapterError) {
                pLog("loadInterstitialAd().IOTFullAdListener>>intAdDisplayFail");
                listener.onInterstitialAdDisplayFailed(adapterError);
            }

            @Override
            public void intAdHidden() {
                pLog("loadInterstitialAd().IOTFullAdListener>>intAdHidden");
                listener.onInterstitialAdHidden();
                // Clearing the field after the hidden event makes the next loadInterstitialAd
                // build a new OTFullAd, and makes showInterstitialAd report NO_FILL until then.
                mIntFullAd = null;
            }

            @Override
            public void intAdClicked() {
                pLog("loadInterstitialAd().IOTFullAdListener>>intAdClicked");
                listener.onInterstitialAdClicked();
            }
        };
        mIntFullAd.loadImage();
    }

    @Override
    public void showInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
        pLog("showInterstitialAd()" + parameters.getThirdPartyAdPlacementId());

        if (mIntFullAd != null) {
            mIntFullAd.showAd();
        } else {
            listener.onInterstitialAdDisplayFailed(MaxAdapterError.NO_FILL);
        }
    }

    ///////////
    //Rewarded
    ///////////
    @Override
    public void loadRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, final MaxRewardedAdapterListener listener) {
        pLog("loadRewardedAd()" + parameters.getThirdPartyAdPlacementId());

        String id = parameters.getThirdPartyAdPlacementId();
        mUnitId = id;
        if (mRwdFullAd == null) {
            // Same reuse and clear-on-hidden rule as the interstitial path, but with the rewarded
            // type string.
            mRwdFullAd = new OTFullAd("rwd_type", activity, id);
        }

        mRwdFullAd.adListener = new IOTRwdFullAdListener() {
            @Override
            public void intAdLoaded() {
                pLog("loadRewardedAd().IOTFullAdListener>>intAdLoaded");
                listener.onRewardedAdLoaded();
            }

            @Override
            public void intAdLoadFail(MaxAdapterError adapterError) {
                pLog("loadRewardedAd().IOTFullAdListener>>intAdLoadFail");
                listener.onRewardedAdLoadFailed(adapterError);
            }

            @Override
            public void intAdDisplay() {
                pLog("loadRewardedAd().IOTFullAdListener>>intAdDisplay");
                listener.onRewardedAdDisplayed();
            }

            @Override
            public void intAdDisplayFail(MaxAdapterError adapterError) {
                pLog("loadRewardedAd().IOTFullAdListener>>intAdDisplayFail");
                listener.onRewardedAdDisplayFailed(adapterError);
            }

            @Override
            public void intAdHidden() {
                pLog("loadRewardedAd().IOTFullAdListener>>intAdHidden");
                listener.onRewardedAdHidden();
                mRwdFullAd = null;
            }

            @Override
            public void intAdClicked() {
                pLog("loadRewardedAd().IOTFullAdListener>>intAdClicked");
                listener.onRewardedAdClicked();
            }

            @Override
            public void onRwdVideoStart() {
                listener.onRewardedAdVideoStarted();
            }

            @Override
            public void onRwdCompleted() {
                listener.onRewardedAdVideoCompleted();
                // Video completion is reported first, then the reward that configureReward stored
                // in showRewardedAd is granted.
                listener.onUserRewarded(getReward());
            }
        };

        mRwdFullAd.loadImage();
    }

    @Override
    public void showRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener) {
        pLog("showRewardedAd()" + parameters.getThirdPartyAdPlacementId());

        if (mRwdFullAd != null) {
            // Runs before showAd so that getReward already holds the reward from this call's
            // parameters when onRwdCompleted fires.
            configureReward(parameters);
            mRwdFullAd.showAd();
        } else {
            listener.onRewardedAdDisplayFailed(MaxAdapterError.NO_FILL);
        }
    }

    // Utils
    ////////
    private void loadAdViewAdOnUi(Activity activity, MaxAdapterResponseParameters parameters, MaxAdFormat maxAdFormat, final MaxAdViewAdapterListener listener) {

        // One BannerAd per adapter instance, created with the application context and reused by
        // later loads, which overwrite its unit id, format flag and listener.
        if (this.mOTBannerAd == null) {
            Context ctx = activity.getApplicationContext();
            this.mOTBannerAd = new BannerAd(ctx, null);
        }
        String id = parameters.getThirdPartyAdPlacementId();
        this.mUnitId = id;
        BannerAd bannerAd = this.mOTBannerAd;
        bannerAd.unitId = id;
        // Only MaxAdFormat.BANNER sets isBanner; every other ad-view format, such as MREC or
        // LEADER, sets it to false.
        bannerAd.isBanner = maxAdFormat == MaxAdFormat.BANNER;
        OTAdsManager.INSTANCE.logDebug(bannerAd.tag + " setBannerUnit()>>" + bannerAd.isBanner + " " + bannerAd.unitId);

        // Set before load() so that the load result goes to this call's listener.
        this.mOTBannerAd.setOTListener(new IOTBannerAdListener() {
            @Override
            public void adLoaded(View mView) {
                pLog("loadAdViewAd().IOTBannerAdListener>>adLoaded");
                listener.onAdViewAdLoaded(mView);
            }

            @Override
            public void adLoadFail(MaxAdapterError adapterError) {
                pLog("loadAdViewAd().IOTBannerAdListener>>adLoadFail" + ":" + adapterError.getErrorMessage());
                listener.onAdViewAdLoadFailed(adapterError);
            }

            @Override
            public void adClicked() {
                pLog("loadAdViewAd().IOTBannerAdListener>>adClicked");
                listener.onAdViewAdClicked();
            }

            @Override
            public void adHidden() {
                pLog("loadAdViewAd().IOTBannerAdListener>>adHidden");
                listener.onAdViewAdHidden();
            }
        });
        this.mOTBannerAd.load();
        pLog("loadAdViewAd():load>>");
    }

    private void pLog(String log) {
        // Example: with mUnitId "abc" and log "initialize()", the message is TAG, this instance's
        // hashCode, then ">>abc initialize()"; the hashCode tells adapter instances apart in the
        // shared log.
        String id = !TextUtils.isEmpty(mUnitId) ? mUnitId + " " + log : log;
        OTAdsManager.INSTANCE.logDebug(TAG + " " + this.hashCode() + ">>" + id);
    }
}
