/*
 * Exercises trace reporting in ReportEventJobManager, the timed online-behavior job, Firebase
 * trace forwarding, install-referrer binding and the debug log file. Tests reach the timed jobs
 * through job(), which swaps in a scheduler that records tasks by period instead of running them,
 * and then runs them by hand. drain() and await() from GameTestBase let the runner's queued work
 * finish. Several tests change static fields on ReportEventJobManager, AsyncRunner,
 * SDKAbilityManager or InstallReferrerClient, and set them back so later tests see the usual
 * state.
 */
package com.zennerel.horse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tallevex.core.SDKAbilityManager;
import com.tallevex.core.bridge.SDKEvent;
import com.tallevex.core.tracking.InstallReferrerHelper;
import com.tallevex.core.user.ReportEventJobManager;

import holder.SdkHolder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import runner.AsyncRunner;

/** Tracking jobs. */
public class TrackingTest extends GameTestBase {
    /**
     * Preference key under which the bound install referrer is saved, read through getMKField and
     * cleared through saveMKInfo.
     */
    private static final String KEY = "GPReferrerHelper.InstallReferrerClient";
    /**
     * Referrer the client is reset to after each step, so later starts report an organic install,
     * which is never saved.
     */
    private static final String ORGANIC = "utm_source=google-play&utm_medium=organic";

    /** Launches the app; waits until its login and InitSdkAction have run. */
    private static AppActivity started() {
        AppActivity game = launch();
        await(() -> SdkHolder.bridge.getSDKUToken().isEmpty() ? null : true);
        // The token shows the login has answered; drain then lets the work queued after it finish.
        drain();
        return game;
    }

    /** The job scheduleJobs schedules at this period (seconds), caught by a recording scheduler. */
    private static Runnable job(long period) {
        Map<Long, Runnable> jobs = new HashMap<>();
        ScheduledExecutorService real = ReportEventJobManager.scheduler;
        ReportEventJobManager.scheduler = new ScheduledThreadPoolExecutor(1) {
            @Override
            public ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long delay, long every, TimeUnit unit) {
                // Keyed by period in seconds, so job(30) and job(60) pick the two jobs the tests
                // use; a second job with the same period would replace the first.
                jobs.put(unit.toSeconds(every), task);
                return null;
            }
        };
        ReportEventJobManager.INSTANCE.scheduleJobs();
        // The real scheduler is restored right after scheduleJobs, so only that call is recorded
        // and nothing actually gets scheduled.
        ReportEventJobManager.scheduler = real;
        // Null if scheduleJobs scheduled nothing at that period.
        return jobs.get(period);
    }

    private static String trace(String name, String json) throws Exception {
        // Builds the argument that ANameTrace and ANameFirebaseTrace take: an event name plus its
        // parameters as a JSON string.
        return new JSONObject().put("eventName", name).put("json", json).toString();
    }

    private static JSONObject sent(String id) {
        // Retries until the server has recorded the event, then returns that record.
        return await(() -> server.events.stream().filter(e -> id.equals(e.optString("eventId"))).findFirst().orElse(null));
    }

    private static boolean pending(String id) {
        // True while the event is still in the manager's in-memory list of traces not yet
        // reported.
        return ReportEventJobManager.INSTANCE.getTraceEventList().stream().anyMatch(e -> id.equals(e.eventId));
    }

    @Test
    public void tracesAreQueuedAndReportedInBatches() throws Exception {
        AppActivity game = started();
        // nanoTime makes the ids unique, so events left over from earlier tests cannot satisfy the
        // checks.
        String id = "tt_game_" + System.nanoTime(), ad = "tt_ad_" + System.nanoTime();
        game.callMethod("ANameTrace", trace(id, "{\"lv\":3}"));
        // A module trace posted on the SDK bridge joins the same pending queue as the game's
        // trace.
        SdkHolder.bridge.postEvent(new SDKEvent.ModuleTraceEvent(ad, "{\"src\":\"max\"}"));
        Runnable thirty = job(30); // 20 at most a run, the oldest first
        // Each round runs the 30-second job and drains, until both events have left the pending
        // list.
        await(() -> { thirty.run(); drain(); return pending(id) || pending(ad) ? null : true; });
        assertEquals("{\"lv\":3}", sent(id).getString("eventMsg"));
        assertEquals("{\"src\":\"max\"}", sent(ad).getString("eventMsg"));

        // More than 20 pending are sent at once, in one batch (the job sends 20 at most).
        int calls = server.calls.size();
        for (int i = 0; i < 21; i++) game.callMethod("ANameTrace", trace(id + "_" + i, ""));
        await(() -> server.calls.stream().skip(calls).filter(c -> c.path.equals("/service/report/reportEvent")
                && c.body.optJSONArray("eventInfos").length() > 20).findFirst().orElse(null));
        // The last of the 21 must leave the pending list as well, so the whole batch was removed
        // on success.
        await(() -> pending(id + "_20") ? null : true);
    }

    @Test
    public void jobSuccessRemovesOnlyTheSentEvents() throws Exception {
        AppActivity game = started();
        String last = "tt_keep_" + System.nanoTime();
        ReportEventJobManager.reporting = true; // as while a send is running: 21 stay pending
        for (int i = 0; i < 21; i++) game.callMethod("ANameTrace", trace(i < 20 ? last + i : last, ""));
        ReportEventJobManager.reporting = false;
        job(30).run(); // sends the first 20
        drain();
        // The 21st trace, posted last and named without an index, stays pending and unsent because
        // the job took only the first 20.
        assertTrue(pending(last));
        assertTrue(server.events.stream().noneMatch(e -> e.optString("eventId").equals(last)));
    }

    @Test
    public void eventsPostedWhileABatchIsInFlightStayPending() throws Exception {
        AppActivity game = started();
        String late = "tt_late_" + System.nanoTime();
        // The real client is kept so the finally block can restore it even if the await times out.
        OkHttpClient real = AsyncRunner.httpClient;
        // An event arrives after the batch has been sent and before its answer.
        AsyncRunner.httpClient = real.newBuilder().addInterceptor(chain -> {
            Response answer = chain.proceed(chain.request());
            // The extra event is posted after the server has answered but before the app handles
            // the response, so it enters the pending list during the send.
            if (chain.request().url().encodedPath().endsWith("/reportEvent")) ReportEventJobManager.INSTANCE.postTraceEvent(late, "");
            return answer;
        }).build();
        try {
            for (int i = 0; i < 21; i++) game.callMethod("ANameTrace", trace(late + "_" + i, ""));
            // Waits until the batch's success has cleared its events.
            await(() -> pending(late + "_0") ? null : true);
        } finally {
            AsyncRunner.httpClient = real;
        }
        // Removal on success must take only the events that were sent, so the late one is still
        // pending.
        assertTrue(pending(late));
    }

    @Test
    public void onlineTimeIsLoginThenOnlineAndSkippedWithNoActivityStarted() throws Exception {
        started();
        ReportEventJobManager.firstLaunch = true; // a fresh process
        // Counting first lets the check ignore behaviors the start itself sent.
        int from = server.behaviors.size();
        Runnable online = job(60);
        // Run twice so a fresh process reports LOGIN first and then ONLINE.
        online.run();
        online.run();
        drain();
        List<String> got = server.behaviors.subList(from, server.behaviors.size()).stream()
                .map(b -> b.optString("behavior")).toList();
        assertTrue(got.toString(), got.contains("LOGIN") && got.lastIndexOf("ONLINE") > got.indexOf("LOGIN"));

        // liveActivityNumber is private and static, so it is read and set by reflection; zero
        // means no activity is started.
        Field live = SDKAbilityManager.class.getDeclaredField("liveActivityNumber");
        live.setAccessible(true);
        int started = live.getInt(null), before = server.behaviors.size();
        live.setInt(null, 0); // no activity started
        online.run();
        // Restored before drain so later tests see the real count.
        live.setInt(null, started);
        drain();
        // That run must have sent no behavior.
        assertEquals(before, server.behaviors.size());
    }

    @Test
    public void firebaseTraceReachesAnalytics() throws Exception {
        AppActivity game = started();
        String id = "tt_fb_" + System.nanoTime();
        game.callMethod("ANameFirebaseTrace", trace(id, "{\"level\":\"7\",\"mode\":\"x\"}"));
        // Polls the recorded analytics events for the one named id and takes its parameter Bundle.
        Bundle params = await(() -> FirebaseAnalytics.events.stream().filter(e -> e.name().equals(id))
                .map(FirebaseAnalytics.Event::params).findFirst().orElse(null));
        // Each JSON field arrives as a string parameter of the same name.
        assertEquals("7", params.getString("level"));
        assertEquals("x", params.getString("mode"));
    }

    /** A start's install-referrer step with the client reporting ref; gives the saved referrer. */
    private static String referrerStep(String ref) {
        // The client reports ref only for this init; the main looper is idled so the referrer
        // callback runs before the saved value is read.
        InstallReferrerClient.referrer = ref;
        InstallReferrerHelper.INSTANCE.init(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        InstallReferrerClient.referrer = ORGANIC;
        return SdkHolder.bridge.getMKField(KEY, "");
    }

    @Test
    public void nonOrganicReferrerIsBoundOnceAndSavedOrganicIsNot() {
        String ref = "utm_source=friend&utm_content=tt" + System.nanoTime();
        InstallReferrerClient.referrer = ref;
        started();
        InstallReferrerClient.referrer = ORGANIC;
        // The referrer must reach the server and also be saved under KEY.
        await(() -> server.referrers.contains(ref) ? true : null);
        assertEquals(ref, SdkHolder.bridge.getMKField(KEY, ""));
        assertEquals(ref, referrerStep(ref + "_next")); // the next start does not ask again
        // Clearing the saved value makes the next step ask the client again.
        SdkHolder.bridge.saveMKInfo(KEY, "");
        assertEquals("", referrerStep(ORGANIC)); // neither saved nor reported
    }

    @Test
    public void debugLogLinesGoToTheDayFile() throws Exception {
        AppActivity game = started();
        // Marks external storage as mounted so files can go to the app's external files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String on = "tt_log_on_" + System.nanoTime(), off = "tt_log_off_" + System.nanoTime();
        SdkHolder.bridge.getSDKConfig().debug = true; // this start's config
        game.callMethod("ANameTrace", trace(on, ""));
        SdkHolder.bridge.getSDKConfig().debug = false;
        game.callMethod("ANameTrace", trace(off, ""));
        // Log files carry the local date as yyyyMMdd in their name, end in .txt, and sit in
        // game_sdk_log under the downloads folder.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File[] files = new File(game.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game_sdk_log")
                .listFiles((d, name) -> name.contains(day) && name.endsWith(".txt"));
        String text = Files.readString(files[0].toPath());
        assertTrue(text.contains(on));
        // The trace sent after debug was switched off must not be in the file.
        assertFalse(text.contains(off));
    }
}
