// Stand-in for AppLovin MAX's MaxAdView (com.applovin.mediation.ads.MaxAdView), the banner/MREC view.
// A load fills with a placeholder (a solid colour with the word "Ad") and answers on the main
// thread (see MaxStandIn). There is no auto refresh.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

/**
 * Ignores the format and extra parameters and never auto-refreshes, so a new fill comes only from
 * each loadAd call.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private TextView placeholder;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setExtraParameter(String key, String value) {
    }

    public void stopAutoRefresh() {
    }

    public void loadAd() {
        boolean fails = MaxStandIn.nextLoadFails();
        MaxStandIn.post(() -> {
            if (fails) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, MaxStandIn.loadError());
                return;
            }
            if (placeholder == null) {
                placeholder = new TextView(getContext());
                placeholder.setText("Ad");
                placeholder.setTextColor(Color.WHITE);
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
                addView(placeholder, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            MaxAd ad = MaxStandIn.ad(adUnitId);
            if (listener != null) listener.onAdLoaded(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    /**
     * Only drops the listeners, so callbacks already posted do nothing; the placeholder stays
     * attached.
     */
    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
