/*
 * Retry action given to reportLoadError; when invoked it reloads whichever MaxInterstitialAd its
 * owner holds at that moment.
 */
package ad.banner;

import com.applovin.mediation.ads.MaxInterstitialAd;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class InterstitialReloadTask extends Lambda implements Function0 {

    /** The owner. */
    public final InterstitialAd owner;

    /**
     * Constructor.
     *
     * @param owner The InterstitialAd instance.
     */
    public InterstitialReloadTask(InterstitialAd owner) {
        super(0);
        this.owner = owner;
    }

    /**
     * Invoke function.
     *
     * @return Always returns Unit.INSTANCE.
     */
    @Override
    public Object invoke() {
        // Read at call time, so an ad replaced by a later build is the one reloaded; null skips
        // the load.
        MaxInterstitialAd maxInterstitialAd = owner.interstitialAd;
        if (maxInterstitialAd != null) {
            maxInterstitialAd.loadAd();
        }
        return Unit.INSTANCE;
    }
}
