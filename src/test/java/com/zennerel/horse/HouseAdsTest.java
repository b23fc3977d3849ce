/*
 * Tests the house-ad adapter OTMediationAdapter by calling it as MAX calls a custom network
 * adapter. Before each test, the game is launched and the token awaited, and the adapter's
 * once-per-process initialized flag and OTAdsManager's caches are reset by reflection. The
 * prefetched video file is deleted, and a new adapter is then initialized and awaited until the
 * video URL maps to a local file. Listener proxies record each callback in got as its name plus
 * argument. They keep a view argument in adView, and run onLoaded inside a load callback so a show
 * can follow at once. The tests then check server requests, the full-screen activity's countdown
 * and close button, the reward callbacks and the click-through URLs.
 */
package com.zennerel.horse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.OTAdsManager;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapters.OTMediationAdapter;
import com.applovin.mediation.ads.OTAdFullActivity;
import com.applovin.mediation.ads.js.OTBannerJsInterface;
import com.applovin.sdk.AppLovinSdk;
import com.tallevex.core.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import runner.AsyncRunner;

/** The house-ad adapter, driven as MAX drives a custom network adapter. */
public class HouseAdsTest extends GameTestBase {
    /**
     * Callback log the tests search by exact string, for example onUserRewarded with its MaxReward
     * text.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();
    private AppActivity game;
    private OTMediationAdapter adapter;
    private String video;
    /**
     * Server call count before initialize, so only requests from this test's initialize are
     * searched.
     */
    private int from;
    private volatile View adView;
    /**
     * Run from inside the load callback, before that callback is recorded in got.
     */
    private volatile Runnable onLoaded;

    @Before
    public void start() throws Exception {
        game = launch();
        await(() -> AsyncRunner.sdkBridge == null || TextUtils.isEmpty(AsyncRunner.sdkBridge.getSDKUToken()) ? null : true);
        // initialize works once per process: reset that and the caches so each test starts afresh.
        Field once = OTMediationAdapter.class.getDeclaredField("initialized");
        once.setAccessible(true);
        ((AtomicBoolean) once.get(null)).set(false);
        // Emptied so initialize must fetch the house-ad config again.
        OTAdsManager.INSTANCE.getJsonCache().clear();
        urlMap().clear();
        // The video URL as the server serves it; the URL map keys on it.
        video = server.url() + "/video/rewarded_1.mp4";
        // Deleted so the prefetch downloads the file again.
        new File(game.getFilesDir(), "rewarded_1.mp4").delete();
        from = server.calls.size();
        adapter = new OTMediationAdapter(AppLovinSdk.getInstance(game));
        adapter.initialize(null, game, (status, msg) -> got.add("init " + status));
        // The map's value for the video is null until the file is saved locally.
        await(() -> urlMap().get(video));
    }

    private static Map<String, String> urlMap() {
        return OTAdsManager.INSTANCE.getUrlMapLazy().getValue();
    }

    /** A MAX listener recording each callback as "name [arg]"; a view argument is kept in adView. */
    private <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (a != null && a[0] instanceof View) adView = (View) a[0];
            if (m.getName().endsWith("AdLoaded") && onLoaded != null) onLoaded.run();
            // A view argument or no argument records the bare name; otherwise the first argument's
            // text is appended after a space.
            got.add(m.getName() + (a == null || a[0] instanceof View ? "" : " " + a[0]));
            return null;
        }));
    }

    private void awaitGot(String what) {
        await(() -> got.contains(what) ? true : null);
    }

    /** Opens the activity the ad asked for, as the system would. */
    private ActivityController<OTAdFullActivity> opened() {
        // Builds the activity from the intent the ad started, as the system would.
        return Robolectric.buildActivity(OTAdFullActivity.class, shadowOf(game).getNextStartedActivity()).setup();
    }

    private String clickUrl(String name) {
        String user = String.valueOf(server.user(AsyncRunner.sdkBridge.getSDKUToken()).userId);
        // The expected click-through: the server's click path for the ad, with the package, the
        // ad's name as source, and the server-side user id added as query parameters.
        return server.url() + "/click/" + name + "?pkg=" + game.getPackageName() + "&source=" + name + "&userId=" + user;
    }

    private static void tick(int seconds) {
        // Advances main-looper time so countdown ticks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void initializeFetchesConfigAndPrefetchesVideo() {
        // Initialize reports DOES_NOT_APPLY as its status, and that is the first callback
        // recorded.
        assertEquals("init DOES_NOT_APPLY", got.get(0));
        // The manager holds the application context, not the activity.
        assertSame(game.getApplicationContext(), OTAdsManager.contextRef.get());
        // The config request carries the app's package name.
        assertTrue(server.calls.stream().skip(from).anyMatch(c -> c.path.equals("/ad/getMaxAdConfig")
                && game.getPackageName().equals(c.body.optString("pkg"))));
        // One cached entry per house ad, keyed by name without the ot_ prefix.
        assertEquals(Set.of("banner_1", "interstitial_1", "rv_1"), OTAdsManager.INSTANCE.getJsonCache().keySet());
        File file = new File(game.getFilesDir(), "rewarded_1.mp4");
        assertEquals(file.getAbsolutePath(), urlMap().get(video));
        assertEquals(24, file.length());
    }

    @Test
    public void interstitialShowsImageCountdownClickAndClose() throws Exception {
        MaxInterstitialAdapterListener l = listener(MaxInterstitialAdapterListener.class);
        // The show is made from inside the loaded callback, so the displayed callback can be
        // recorded before the loaded one.
        onLoaded = () -> adapter.showInterstitialAd(() -> "ot_interstitial_1", game, l); // shown once loaded
        adapter.loadInterstitialAd(() -> "ot_interstitial_1", game, l);
        awaitGot("onInterstitialAdLoaded");
        ActivityController<OTAdFullActivity> c = opened();
        OTAdFullActivity full = c.get();
        await(() -> full.image.getDrawable());
        assertTrue(got.contains("onInterstitialAdDisplayed"));
        // The countdown starts at 9.
        assertEquals("9", full.timeText.getText().toString());
        tick(9);
        // After 9 s the close button is still gone.
        assertEquals(View.GONE, full.closeButton.getVisibility());
        tick(2);
        // After 11 s in all, the close button is shown.
        assertEquals(View.VISIBLE, full.closeButton.getVisibility());

        // The click URL loses only its adId parameter.
        OTAdsManager.INSTANCE.getJsonCache().get("interstitial_1").put("c_url", server.url() + "/click/interstitial_1?adId=7&from=int");
        full.image.performClick();
        assertTrue(got.contains("onInterstitialAdClicked"));
        // The adId parameter is dropped and from=int is kept, so the expected URL has from=int
        // first, followed by pkg, source and userId.
        assertEquals(clickUrl("interstitial_1").replace("?", "?from=int&"), shadowOf(game).getNextStartedActivity().getDataString());

        full.closeButton.performClick();
        c.pause().stop().destroy();
        assertTrue(got.contains("onInterstitialAdHidden"));
        // A shown ad is used up, so showing it again fails with error 204, No Fill.
        adapter.showInterstitialAd(() -> "ot_interstitial_1", game, l);
        assertTrue(got.contains("onInterstitialAdDisplayFailed MaxAdapterError{204, No Fill}"));
    }

    @Test
    public void rewardedPlaysVideoOrFallsBackToImageCountdown() {
        MaxRewardedAdapterListener l = listener(MaxRewardedAdapterListener.class);
        adapter.loadRewardedAd(() -> "ot_rv_1", game, l);
        awaitGot("onRewardedAdLoaded");
        adapter.showRewardedAd(() -> "ot_rv_1", game, l);
        ActivityController<OTAdFullActivity> c = opened();
        OTAdFullActivity full = c.get();
        // With the video cached, the player uses the local path from the URL map.
        assertEquals(urlMap().get(video), shadowOf(full.videoView).getVideoPath());
        // The close button stays hidden while the video plays.
        assertEquals(View.GONE, full.closeButton.getVisibility());
        // Completion sends the video-completed and reward callbacks and shows the close button.
        shadowOf(full.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(got.contains("onRewardedAdVideoCompleted"));
        assertTrue(got.contains("onUserRewarded MaxReward{placement=ot_rv_1}"));
        assertEquals(View.VISIBLE, full.closeButton.getVisibility());
        c.pause().stop().destroy();
        // Destroying the screen sends the hidden callback.
        assertTrue(got.contains("onRewardedAdHidden"));

        // No cached video: the image with the countdown, which still grants the reward.
        got.clear();
        // With no cached video, the rewarded screen falls back to the image with a countdown.
        urlMap().clear();
        adapter.loadRewardedAd(() -> "ot_rv_1", game, l);
        awaitGot("onRewardedAdLoaded");
        adapter.showRewardedAd(() -> "ot_rv_1", game, l);
        OTAdFullActivity fallback = opened().get();
        await(() -> fallback.image.getDrawable());
        // Eleven seconds outlasts the countdown, and the fallback grants the same reward.
        tick(11);
        assertTrue(got.contains("onUserRewarded MaxReward{placement=ot_rv_1}"));
        assertEquals(View.VISIBLE, fallback.closeButton.getVisibility());
    }

    @Test
    public void bannerShowsImageInWebViewAndClicksThrough() {
        MaxAdViewAdapterListener l = listener(MaxAdViewAdapterListener.class);
        adapter.loadAdViewAd(() -> "ot_banner_1", MaxAdFormat.BANNER, game, l);
        // The banner view arrives in the loaded callback; the proxy stores it in adView.
        WebView web = await(() -> adView).findViewById(R.id.mWebView);
        // The page loaded into the WebView pulls its image through OTBanner.getImageUrl().
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("OTBanner.getImageUrl()"));
        OTBannerJsInterface js = (OTBannerJsInterface) shadowOf(web).getJavascriptInterface("OTBanner");
        assertEquals(server.url() + "/img/banner_1.png", js.getImageUrl());
        js.clickImage();
        assertTrue(got.contains("onAdViewAdClicked"));
        // The banner's click URL carries no query parameters of its own, so it matches clickUrl
        // exactly.
        assertEquals(clickUrl("banner_1"), shadowOf(game).getNextStartedActivity().getDataString());

        // A placement with no house ad fails with error 204, No Fill.
        adapter.loadAdViewAd(() -> "ot_none", MaxAdFormat.BANNER, game, l);
        awaitGot("onAdViewAdLoadFailed MaxAdapterError{204, No Fill}");
    }
}
