package ad.banner;

import com.applovin.mediation.ads.MaxAdView;

import h7.v_2;

import r7.j_2;

public final class LoadBannerViewAction extends j_2 implements q7.a_2 {
    public final BannerAd owner;

    public LoadBannerViewAction(BannerAd bannerAd) {
        super(0);
        this.owner = bannerAd;
    }

    /**
     * Reloads the owner's current bannerView, or does nothing if there is none. Returns v_2.a
     * either way.
     */
    @Override
    public final Object invoke() {
        MaxAdView maxAdView = this.owner.bannerView;
        if (maxAdView != null) {
            maxAdView.loadAd();
            return v_2.a;
        }
        return v_2.a;
    }
}
