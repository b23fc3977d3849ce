package ad.banner;

import com.applovin.mediation.ads.MaxAdView;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

public final class LoadBannerViewAction extends Lambda implements kotlin.jvm.functions.Function0 {
    public final BannerAd owner;

    public LoadBannerViewAction(BannerAd bannerAd) {
        super(0);
        this.owner = bannerAd;
    }

    /**
     * Reloads the owner's current bannerView, or does nothing if there is none. Returns Unit.INSTANCE
     * either way.
     */
    @Override
    public final Object invoke() {
        MaxAdView maxAdView = this.owner.bannerView;
        if (maxAdView != null) {
            maxAdView.loadAd();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
