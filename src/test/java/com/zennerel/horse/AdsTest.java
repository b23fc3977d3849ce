package com.zennerel.horse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ad.banner.*;
import adlistener.AdSlotHolder;
import adtype.AdNetwork;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import app.advert.*;
import app.sdk.SdkBridge;
import bridge.AppActivityBridge;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.*;
import com.tallevex.core.ad.AdConfigParser;
import com.tallevex.core.adprovider.AppLovinAdProvider;
import com.tallevex.core.ads.AdConfig;
import com.tallevex.core.bridge.SDKBridge;
import com.tallevex.core.user.ReportEventJobManager;
import config.RewardConfig;
import java.time.Duration;
import java.util.*;
import org.json.JSONObject;
import org.junit.*;
import org.robolectric.RuntimeEnvironment;

/** Ads through the MAX stand-in. */
public class AdsTest extends GameTestBase {
    // Design 640x940 on Robolectric's 320x470 window: a design unit is half a pixel.
    static final String AT = "\\\"designWidth\\\":640,\\\"designHeight\\\":940,\\\"x\\\":320,\\\"y\\\":";
    /**
     * The params value is itself a JSON string, hence the double escaping. The expected placement
     * in assertPlaced implies that x and y give the centre, with y counted up from the bottom. So
     * x 320 becomes 160 px and the 640 width becomes 320 px, giving left 0. y 100 becomes 50 px
     * above the bottom of 470, a centre of 420, minus half of the 50 px height gives top 395.
     */
    static final String BANNER = "{\"placeId\":\"banner_1\",\"params\":\"{" + AT + "100,\\\"width\\\":640,\\\"height\\\":100}\"}";
    /**
     * Traced the same way: width 600 becomes 300 px around a 160 px centre, giving left 10. y 470
     * becomes 235 px up from the bottom, so the centre is 235 from the top, and half of the 250 px
     * height gives top 110.
     */
    static final String NATIVE = "{\"placeId\":\"native_1\",\"params\":\"{" + AT + "470,\\\"width\\\":600,\\\"height\\\":500}\"}";
    /**
     * RA is the saved-field key holding the rewarded ratio; start waits for it to be non-empty
     * before any test runs.
     */
    static final String RV = "{\"placeId\":\"rv\"}", INT1 = "{\"placeId\":\"interstitial_1\"}", RA = "KV_RWD_AD_LEVEL_RA";
    AppActivity game;
    SDKBridge host;
    /**
     * The SDK singleton whose adLayout is the container that banner and native views are placed
     * in.
     */
    SdkBridge sdk = SdkBridge.getInstance();

    @Before
    public void start() {
        game = launch();
        // Read after launch, and restored from this copy whenever a test nulls
        // AdvertManager.sdkHost.
        host = AdvertManager.sdkHost;
        // Every slot preloaded at start, and the rewarded ratio saved.
        await(() -> provider().getAllViews().size() == 6 && !host.getMKField(RA, "").isEmpty()
                && provider().getAllViews().values().stream().allMatch(s -> s.getLoadState() == 0) ? true : null);
        drain(); // this start's answers, the rewarded ratio among them, are all in
    }

    @After
    public void reset() {
        AdConfigParser.initialized = false; // the next test's app starts with no cached config
        // Clears any forced failures left by a test, so that the next test's preloads are not
        // failed.
        MaxStandIn.failNextLoads.set(0);
    }

    @Test
    public void startAppliesCachedConfigSavesFreshOneAndPreloadsEverySlot() {
        String fresh = host.getMKField("KV_AD_CONFIG_PROVIDER", "");
        // Makes the cached copy differ from the server's by its rewarded timeout, so the test can
        // tell which one was applied.
        host.saveMKInfo("KV_AD_CONFIG_PROVIDER", fresh.replace("30000", "7000"));
        restartAds();
        // The cached value is applied at once by onInit, before any server answer arrives.
        assertEquals(7000, AdConfigParser.rwdOutTime);
        // The fresh config from the server then overwrites the edited cache with the original
        // string.
        await(() -> fresh.equals(host.getMKField("KV_AD_CONFIG_PROVIDER", "")) ? true : null);
        assertEquals(30, RewardConfig.getRewardedRatio());
        idleFor(1000);
        // Six slots, including an MREC at 300x250, which the native-banner test shows is what
        // serves native_1.
        assertEquals(Set.of("max_banner_1", "max_interstitial_1", "max_interstitial_2", "max_rewarded_1",
                "max_rewarded_2", "max_mrec_1_300_250"), provider().getAllViews().keySet());
    }

    @Test
    public void rewardedAnswers9106WhenNotReadyThenPaysAfterTheReward() throws Exception {
        // Clearing the ratio and restarting makes the start fetch and save it again; the await
        // below waits for that save, so that the test's own value is not overwritten afterwards.
        host.saveMKInfo(RA, "");
        restartAds();
        await(() -> host.getMKField(RA, "").isEmpty() ? null : true);
        host.saveMKInfo(RA, "{\"0\":100}");
        // Right after a restart the rewarded slot is still loading, so the show answers code 0
        // with 9106 and pays nothing.
        assertReply("ANameShowAd", RV, 0, "9106");
        // Once max_rewarded_2 has loaded, the same request is answered with code 1 and the unit id
        // as data.
        await(() -> slot("max_rewarded_2").getLoadState() == 0 ? true : null);
        long milestones = traces("adshow_1");
        int revenues = server.adRevenues.size();
        assertReply("ANameShowAd", RV, 1, "max_rewarded_2");
        // The watch count saved after a paid rewarded show starts at 1 for this fresh start.
        assertEquals(1, new JSONObject(host.getMKField("saveADWatchCount", "")).getInt("count"));
        // Counting only revenue records that arrived after the show keeps earlier reports from
        // satisfying the check.
        await(() -> server.adRevenues.stream().skip(revenues)
                .anyMatch(r -> r.optString("format").equals("REWARDED")) ? true : null);
        assertTrue(traces("adshow_1") > milestones);
    }

    @Test
    public void closingTheRewardedAdBeforeTheRewardPaysNothing() {
        // With this ratio the show goes to max_rewarded_1, the slot whose callbacks are simulated
        // below.
        host.saveMKInfo(RA, "{\"0\":0}");
        RewardedAdController rewarded = (RewardedAdController) slot("max_rewarded_1");
        int from = AppActivityBridge.replies.size();
        game.callMethod("ANameShowAd", RV);
        rewarded.onAdDisplayed(ad("max_rewarded_1"));
        // Displayed then hidden, with no reward callback in between.
        rewarded.onAdHidden(ad("max_rewarded_1"));
        // A supplier that is already true makes await idle the main looper exactly once.
        await(() -> true);
        // No reply at all, neither a payment nor an error code.
        assertTrue(AppActivityBridge.replies.stream().skip(from).noneMatch(r -> r.method().equals("ANameShowAd")));
    }

    @Test
    public void rewardedShowWithNoSdkHostStillStartsPlay() {
        RewardedAdController rewarded = (RewardedAdController) slot("max_rewarded_1");
        AdvertManager.sdkHost = null; // no host, so no SDK config time
        try {
            rewarded.onAdDisplayed(ad("max_rewarded_1"));
            // adState 3 is reached even though no SDK config time can be read without a host.
            assertEquals(3, rewarded.adState);
            rewarded.onAdHidden(ad("max_rewarded_1"));
        } finally {
            // Restored in finally so that later tests and the shared start find the host again.
            AdvertManager.sdkHost = host;
        }
    }

    @Test
    public void interstitialLoadsShowsReloadsAndReportsClicks() {
        show("ANameShowIntAd", INT1);
        // Right after a show the slot is empty, so the check answers 9001.
        assertEquals("9001", check(3, "interstitial_1")); // shown
        show("ANameShowIntAd", INT1);
        assertEquals("9001", check(3, "interstitial_1")); // loaded, then shown
        // The click is simulated on the loaded interstitial and must push a reply with code 1.
        int from = AppActivityBridge.replies.size();
        ((InterstitialAd) slot("max_interstitial_1")).onAdClicked(ad("max_interstitial_1"));
        assertEquals(1, reply("ANameShowIntAd", from).code());
        // The reload comes two seconds after the close; once it is in, the check answers 0,
        // meaning ready.
        idleFor(2000);
        assertEquals("0", check(3, "interstitial_1"));
        // An empty placeId is rejected with code 0 and 9003, the same value ANameAdCheck gives for
        // it.
        assertReply("ANameShowIntAd", "{\"placeId\":\"\"}", 0, "9003");
    }

    @Test
    public void interstitial2ShowsOncePerDay() {
        String site = "{\"placeId\":\"interstitial_2\"}";
        // The last show time is stored one day back, so today's first show is allowed.
        host.saveMKInfo("interstitial_2", String.valueOf(System.currentTimeMillis() - 86_400_000L));
        show("ANameShowIntAd", site);
        assertEquals("9001", check(13, "interstitial_2"));
        idleFor(2000);
        show("ANameShowIntAd", site);
        // A second show on the same day leaves the reloaded ad unused, so the check still answers
        // 0.
        assertEquals("0", check(13, "interstitial_2"));
    }

    @Test
    public void failedAndStuckLoadsAreRetriedAfterABackOff() {
        show("ANameShowIntAd", INT1);
        // Only the next load fails; later loads succeed again.
        MaxStandIn.failNextLoads.set(1);
        idleFor(2000); // the reload two seconds after the close fails
        // The failed reload leaves the slot empty.
        assertEquals("9001", check(3, "interstitial_1"));
        idleFor(2000);
        // The retry after another two-second back-off loads it.
        assertEquals("0", check(3, "interstitial_1"));
        // The rewarded reload after a show gets no answer within space_interval.
        host.saveMKInfo(RA, "{\"0\":0}");
        RewardedAdController rewarded = (RewardedAdController) slot("max_rewarded_1");
        game.callMethod("ANameShowAd", RV);
        // Main-looper tasks are run one at a time until the slot reports adState 2, so that MAX's
        // answer to the reload has not arrived yet, with 100 steps at most. The slot's timeout
        // task is then fired directly, without waiting out space_interval.
        for (int i = 0; i < 100 && rewarded.adState != 2; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        ((TimeoutTask) AdvertManager.INSTANCE.getTimerTasks().get("max_rewarded_1").task).action.invoke();
        await(() -> true);
        assertNotEquals(0, rewarded.getLoadState()); // MAX's late answer is dropped
        idleFor(2000);
        // The retry after the back-off brings the slot back to loaded (state 0).
        assertEquals(0, rewarded.getLoadState());
    }

    @Test
    public void bannerIsPlacedAndStaysHiddenAfterClose() {
        restartAds(); // the banner is not loaded yet
        int from = AppActivityBridge.replies.size();
        // Two shows and a close all arrive while the banner is still loading.
        game.callMethod("ANameShowAdBanner", BANNER);
        game.callMethod("ANameShowAdBanner", BANNER);
        game.callMethod("ANameCloseAdBanner", BANNER);
        // Waits for the banner to finish loading.
        await(() -> "0".equals(check(1, "banner_1")) ? true : null);
        // The close cancelled the pending shows, so loading did not push any show reply.
        assertTrue(AppActivityBridge.replies.stream().skip(from).noneMatch(r -> r.method().equals("ANameShowAdBanner")));
        // The container stays hidden and empty.
        assertEquals(List.of(View.INVISIBLE, 0), List.of(sdk.adLayout.getVisibility(), sdk.adLayout.getChildCount()));
        // A show after loading answers code 1 with the place id.
        assertReply("ANameShowAdBanner", BANNER, 1, "banner_1");
        // Worked out at BANNER: a 640x100 design banner becomes 320x50 px at left 0, top 395.
        assertPlaced(0, 395, 320, 50);
        assertTrue(sdk.adLayout.getChildAt(0) instanceof MaxAdView);
    }

    @Test
    public void nativeBannerIsServedByTheMrecSlotAtTheRequestedSize() {
        assertReply("ANameShowAdNativeBanner", NATIVE, 1, "native_1");
        // Worked out at NATIVE: 600x500 design units become 300x250 px at left 10, top 110.
        assertPlaced(10, 110, 300, 250);
        game.callMethod("ANameCloseAdNativeBanner", NATIVE);
        assertEquals(View.INVISIBLE, sdk.adLayout.getVisibility());
    }

    @Test
    public void adCheckAnswersTheSlotState() {
        // Codes as the check answers them: 0 for loaded banner, interstitial and native slots,
        // 9003 for an empty placeId, and 9004 for banner_2, which has no slot.
        assertEquals(List.of("0", "0", "0", "9003", "9004"), List.of(check(1, "banner_1"), check(13, "interstitial_2"),
                check(9, "native_1"), check(3, ""), check(2, "banner_2")));
        // Marking the network as not initialized makes any check answer 9000; the flag is set back
        // afterwards for the following tests.
        AdvertManager.INSTANCE.getInitStates().put(AdNetwork.APPLOVIN, false);
        assertEquals("9000", check(8, "native_1"));
        AdvertManager.INSTANCE.getInitStates().put(AdNetwork.APPLOVIN, true);
    }

    /** The ad module starts again as at the next app start: the saved config is the cache. */
    static void restartAds() {
        // Dropping the cached providers makes onInit read the saved config as its cache, as at a
        // cold start.
        AdConfig.cachedProviders = null;
        AdvertManager.INSTANCE.onInit(RuntimeEnvironment.getApplication(), AdvertManager.sdkHost);
    }

    String check(int type, String placeId) {
        // The type number chooses the ad kind; the answer is a string code.
        return game.callMethodWithResult("ANameAdCheck", "{\"type\":" + type + ",\"placeId\":\"" + placeId + "\"}");
    }

    void show(String method, String json) {
        game.callMethod(method, json);
        // Idles the main looper once so the call's queued work runs.
        await(() -> true);
    }

    void assertReply(String method, String json, int code, String data) {
        // Counting existing replies first means only replies to this call can match.
        int from = AppActivityBridge.replies.size();
        game.callMethod(method, json);
        AppActivityBridge.Reply reply = reply(method, from);
        assertEquals(List.of(code, data), List.of(reply.code(), reply.data()));
    }

    void assertPlaced(int left, int top, int width, int height) {
        // The container's margins and size are the placement the SDK computed from the design
        // units.
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) sdk.adLayout.getLayoutParams();
        assertEquals(List.of(left, top, width, height), List.of(at.leftMargin, at.topMargin, at.width, at.height));
        assertEquals(View.VISIBLE, sdk.adLayout.getVisibility());
    }

    static AppLovinAdProvider provider() {
        try {
            // A Kotlin `by lazy` property is stored in a field named with the $delegate suffix,
            // which holds the Lazy; its value is the map from network to provider.
            java.lang.reflect.Field field = AdvertManager.class.getDeclaredField("providers$delegate");
            field.setAccessible(true);
            return (AppLovinAdProvider) ((Map<?, ?>) ((kotlin.Lazy<?>) field.get(null)).getValue()).get(AdNetwork.APPLOVIN);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static AdSlotHolder slot(String key) {
        // Slot keys are MAX unit ids such as max_rewarded_1; an unknown key gives null.
        return provider().getAllViews().get(key);
    }

    static void idleFor(long ms) {
        // Advances the main looper's clock, running delayed tasks such as back-off reloads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Trace events with this id that the server received, once none is pending. */
    static long traces(String id) {
        await(() -> {
            // Flushes pending events on each poll until none with this id is still queued, so
            // every such event has been sent before the server's records are counted.
            ReportEventJobManager.reportPendingEvents();
            return ReportEventJobManager.INSTANCE.getTraceEventList().stream().noneMatch(e -> id.equals(e.eventId)) ? true : null;
        });
        return server.events.stream().filter(e -> id.equals(e.optString("eventId"))).count();
    }

    /** A filled ad as MAX hands it to the app's listeners. */
    static MaxAd ad(String unit) {
        // Only the unit id varies; the network, placement and revenue of 0.001 are fixed.
        return new MaxAd() {
            public String getAdUnitId() { return unit; }
            public String getNetworkName() { return "APPLOVIN_DIRECTSOLD"; }
            public String getNetworkPlacement() { return "placeholder"; }
            public double getRevenue() { return 0.001; }
        };
    }
}
