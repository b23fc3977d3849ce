/*
 * Kotlin callback that takes a method name and, only for "clickImage", passes a click to the
 * banner's listener if one is set; any other name is ignored, and Unit is always returned.
 */
package com.applovin.mediation.ads;

import com.applovin.mediation.listener.IOTBannerAdListener;
import com.tallevex.core.banner.BannerAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClickImageHandler extends Lambda<Unit> implements Function1<String, Unit> {

    public final BannerAd banner;

    public ClickImageHandler(BannerAd bannerAd) {
        super(1);
        this.banner = bannerAd;
    }

    @Override
    public final Unit invoke(String method) {
        if ("clickImage".equals(method)) {
            IOTBannerAdListener listener = banner.listener;

            if (listener != null) listener.adClicked();
        }

        return Unit.INSTANCE;
    }
}
