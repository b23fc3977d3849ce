/*
 * A printed walkthrough with no assertions; it fails only when an await times out or a cast or
 * lookup throws. MAX's calls are made in order on one adapter: initialize, then load and show for
 * a banner, an interstitial and a rewarded ad. Each step waits on the callback names the listener
 * proxies record in got. The banner view handed to a callback is kept in adView, so the banner's
 * web page can be found. The full-screen activity the adapter starts is built from the next
 * started intent, and the user's taps and the passing of time are simulated on it.
 */
package com.zennerel.horse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.OTAdsManager;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.OTMediationAdapter;
import com.applovin.mediation.ads.OTAdFullActivity;
import com.applovin.mediation.ads.js.OTBannerJsInterface;
import com.applovin.sdk.AppLovinSdk;
import com.tallevex.core.R;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The house-ad example: plays MAX's part for the house-ad network adapter OTMediationAdapter. It
 * starts the app as StartApp does (the start sets OTAdsManager.pluginListener, so the house-ad
 * config and images come through okhttp from the local game server), creates the adapter with the
 * AppLovinSdk stand-in, initializes it, then loads and shows a banner, an interstitial and a
 * rewarded ad, acting as the user (click, wait for the countdown, close). Every callback MAX
 * receives prints as `MAX <- FORMAT CALLBACK [ARG]`.
 * Run: mvn -B test -Dtest=HouseAdsExample
 */
public class HouseAdsExample extends GameTestBase {
    /**
     * Copy-on-write and volatile, so a callback's write is seen by the await loop that polls it.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();
    private volatile View adView;

    private <T> T listener(Class<T> type, String format) {
        // The proxy answers every method of the listener interface in the same way and returns
        // null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // Callbacks without arguments print an empty argument; otherwise only the first
            // argument is printed.
            Object arg = a == null ? "" : a[0];
            if (arg instanceof View) {
                // The view is kept for the banner lookup, and only its class name is printed.
                adView = (View) arg;
                arg = arg.getClass().getSimpleName();
            }
            System.out.println("MAX <- " + format + " " + m.getName() + " " + arg);
            got.add(m.getName());
            return null;
        }));
    }

    private void awaitGot(String callback) {
        await(() -> got.contains(callback) ? true : null);
    }

    private static void say(String what) {
        System.out.println("MAX -> " + what);
    }

    /** The system's part: opens the activity the adapter started. */
    private static ActivityController<OTAdFullActivity> open(Activity host) {
        // Each call takes the next started intent, so opening happens once per show.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(OTAdFullActivity.class, intent).setup();
    }

    private static void printClick(Activity host) {
        Intent click = shadowOf(host).getNextStartedActivity();
        // After a click, the next started intent is the click-through; its data URL is printed, or
        // null if nothing was started.
        System.out.println("user   click opens " + (click == null ? null : click.getDataString()));
    }

    @Test
    public void run() {
        System.out.println("game server " + server.url());
        AppActivity game = launch();
        // Waits until the app's start has set the plugin listener, so the house-ad config can be
        // fetched.
        await(() -> OTAdsManager.INSTANCE.getPluginListener());

        OTMediationAdapter adapter = new OTMediationAdapter(AppLovinSdk.getInstance(game));
        say("initialize");
        // Initialize takes no parameters object here; its status is printed.
        adapter.initialize(null, game, (status, msg) -> System.out.println("MAX <- initialize " + status));
        // Initialization is done once the video URL map has entries, that is, once a video has
        // been prefetched.
        await(() -> OTAdsManager.INSTANCE.getUrlMapLazy().getValue().isEmpty() ? null : true);
        System.out.println("house ads " + OTAdsManager.INSTANCE.getJsonCache().keySet()
                + ", videos " + OTAdsManager.INSTANCE.getUrlMapLazy().getValue());

        // The lambda gives the adapter its house-ad placement id.
        MaxAdapterResponseParameters banner = () -> "ot_banner_1";
        MaxAdViewAdapterListener bl = listener(MaxAdViewAdapterListener.class, "banner");
        say("loadAdViewAd ot_banner_1");
        adapter.loadAdViewAd(banner, MaxAdFormat.BANNER, game, bl);
        awaitGot("onAdViewAdLoaded");
        // adView was set by the proxy when the loaded callback delivered the view.
        WebView web = adView.findViewById(R.id.mWebView);
        // The page calls back into the app through the interface registered under the name
        // OTBanner.
        OTBannerJsInterface js = (OTBannerJsInterface) shadowOf(web).getJavascriptInterface("OTBanner");
        System.out.println("banner page shows " + js.getImageUrl());
        // Simulates the tap the page would report.
        js.clickImage();
        printClick(game);
        say("loadAdViewAd ot_banner_9 (no such house ad)");
        // An unknown placement makes the load fail instead of loading.
        adapter.loadAdViewAd(() -> "ot_banner_9", MaxAdFormat.BANNER, game, bl);
        awaitGot("onAdViewAdLoadFailed");

        MaxAdapterResponseParameters inter = () -> "ot_interstitial_1";
        MaxInterstitialAdapterListener il = listener(MaxInterstitialAdapterListener.class, "interstitial");
        say("loadInterstitialAd ot_interstitial_1");
        adapter.loadInterstitialAd(inter, game, il);
        awaitGot("onInterstitialAdLoaded");
        say("showInterstitialAd");
        adapter.showInterstitialAd(inter, game, il);
        ActivityController<OTAdFullActivity> c = open(game);
        OTAdFullActivity full = c.get();
        // Waits for the image to be decoded and set.
        await(() -> full.image.getDrawable());
        System.out.println("screen image shown, countdown " + full.timeText.getText());
        full.image.performClick();
        printClick(game);
        // Eleven seconds passes the countdown, which HouseAdsTest shows starting at 9, so the
        // close button can appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        System.out.println("screen after the countdown: close button "
                + (full.closeButton.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        full.closeButton.performClick();
        c.pause().stop().destroy();
        say("showInterstitialAd again");
        // The ad was used by the first show, so this one fails with no fill.
        adapter.showInterstitialAd(inter, game, il);

        MaxAdapterResponseParameters rewarded = () -> "ot_rv_1";
        MaxRewardedAdapterListener rl = listener(MaxRewardedAdapterListener.class, "rewarded");
        say("loadRewardedAd ot_rv_1");
        adapter.loadRewardedAd(rewarded, game, rl);
        awaitGot("onRewardedAdLoaded");
        say("showRewardedAd");
        adapter.showRewardedAd(rewarded, game, rl);
        c = open(game);
        OTAdFullActivity video = c.get();
        // With a cached video, the rewarded screen plays the local file.
        System.out.println("screen video playing " + shadowOf(video.videoView).getVideoPath());
        video.videoView.performClick();
        printClick(game);
        // Ends the video by hand, as the player would when playback finishes.
        shadowOf(video.videoView).getOnCompletionListener().onCompletion(null);
        System.out.println("screen after the video: close button "
                + (video.closeButton.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        video.closeButton.performClick();
        c.pause().stop().destroy();
    }
}
