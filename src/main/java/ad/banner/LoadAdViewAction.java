package ad.banner;

import com.applovin.mediation.ads.MaxAdView;

import h7.v_2;

import r7.j_2;

public final class LoadAdViewAction extends j_2 implements q7.a_2 {
    public final MrecBannerAd owner;

    public LoadAdViewAction(MrecBannerAd mrecBannerAd) {
        super(0);
        this.owner = mrecBannerAd;
    }

    /**
     * Reloads the owner's current MREC view, or does nothing if there is none. Returns v_2.a
     * either way.
     */
    @Override
    public final Object invoke() {
        MaxAdView maxAdView = this.owner.adView;
        if (maxAdView != null) {
            maxAdView.loadAd();
            return v_2.a;
        }
        return v_2.a;
    }
}
