package ad.banner;

import com.applovin.mediation.ads.MaxAdView;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

public final class LoadMrecViewAction extends Lambda implements kotlin.jvm.functions.Function0 {
    public final MrecBannerAd owner;

    public LoadMrecViewAction(MrecBannerAd mrecBannerAd) {
        super(0);
        this.owner = mrecBannerAd;
    }

    /**
     * Reloads the owner's current MREC view, or does nothing if there is none. Returns Unit.INSTANCE
     * either way.
     */
    @Override
    public final Object invoke() {
        MaxAdView maxAdView = this.owner.adView;
        if (maxAdView != null) {
            maxAdView.loadAd();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
