/*
 * Queues trace events in one shared list and reports them to the server in batches, alongside
 * periodic online-status and background requests. postTraceEvent builds each event through
 * buildTraceEvent and appends it. Once the list grows past 20 while no send is flagged, it sends a
 * copy of the whole list. reportPendingEvents, run every 30 seconds by scheduleJobs, sends the
 * first 20 and has ClearReportedEventsAction remove them on success. Every send goes through
 * reportEventsAsync. The reporting flag, firstLaunch flag and scheduler are static state shared by
 * all threads.
 */
package com.tallevex.core.user;

import android.text.TextUtils;

import runner.AsyncRunner;
import com.tallevex.core.bridge.SDKBridge;
import sdk.SdkConfig;
import holder.SdkHolder;
import trace.TraceEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages event reporting jobs (polling for events, online time, etc.).
 */
public final class ReportEventJobManager {
    /**
     * Volatile because scheduler threads and posting threads both read it; while true, neither
     * postTraceEvent nor reportPendingEvents starts a new send.
     */
    public static volatile boolean reporting;
    /**
     * Created by the first scheduleJobs call and reused afterwards.
     */
    public static ScheduledExecutorService scheduler;
    public static final ReportEventJobManager INSTANCE = new ReportEventJobManager();
    /**
     * Built on the first getTraceEventList call; the same list is shared by posting, batching and
     * clearing.
     */
    public static final kotlin.Lazy traceEventList = kotlin.LazyKt.lazy(TraceEventListInitializer.INSTANCE);
    public static final kotlin.Lazy eventJsonMap = kotlin.LazyKt.lazy(EventJsonMapInitializer.INSTANCE);
    /**
     * The first reportOnlineTime call reports LOGIN and later ones report ONLINE.
     */
    public static boolean firstLaunch = true;

    /**
     * Runs every 30 seconds via scheduleJobs; an exception while taking or sending a batch is
     * logged, not thrown, so the periodic task keeps running.
     */
    public static final void reportPendingEvents() {
        if (!reporting) {
            ReportEventJobManager reportEventJobManager = ReportEventJobManager.INSTANCE;
            try {
                boolean isEmpty = reportEventJobManager.getTraceEventList().isEmpty();
                if (isEmpty) {
                    UserHelper userHelper = UserHelper.INSTANCE;
                    String s = "ReportEventJobManager isJobReportEvent()>>mTraceEventList is empty";
                    userHelper.log(s);
                } else {
                    int num = 20;
                    CopyOnWriteArrayList seList = reportEventJobManager.getTraceEventList();
                    // take returns a new list of at most the first 20 events: with 45 queued the
                    // batch holds 20, and with 7 it holds all 7.
                    List batch = kotlin.collections.CollectionsKt.take(seList, num);
                    UserHelper userHelper = UserHelper.INSTANCE;
                    int size = batch.size();
                    String s = "ReportEventJobManager isJobReportEvent()>>mReportMaxList size:";
                    userHelper.log(kotlin.jvm.internal.Intrinsics.stringPlus(s, Integer.valueOf(size)));
                    // The batch itself is handed to the clearing action, so only those events are
                    // removed on success.
                    ClearReportedEventsAction clearReportedEventsAction = new ClearReportedEventsAction(batch);
                    reportEventJobManager.reportEventsAsync(batch, clearReportedEventsAction);
                }
            }
            catch (Exception e) {
                UserHelper userHelper = UserHelper.INSTANCE;
                String s = e.getMessage();
                String s1 = "ReportEventJobManager isJobReportEvent().catch>>";
                userHelper.log(kotlin.jvm.internal.Intrinsics.stringPlus(s1, s));
            }
        }
    }

    public static final void reportOnlineTime() {
        // LOGIN on the first call and ONLINE on every later call.
        String stat = "LOGIN";
        if (!firstLaunch) {
            stat = "ONLINE";
        }
        // Only ONLINE is suppressed in the background; LOGIN is always sent, and ONLINE is also
        // sent when no bridge is set.
        if (kotlin.jvm.internal.Intrinsics.areEqual(stat, "ONLINE")) {
            SDKBridge sdkBridge = SdkHolder.bridge;
            if (sdkBridge != null && !sdkBridge.getForegroundStatus()) {

                UserHelper userHelper = UserHelper.INSTANCE;
                String msg = "ReportEventJobManager reportOnlineTime():The app is in the background and does not report";
                userHelper.log(msg);
                firstLaunch = false;
                return ;
            }
        }
        ReportBehaviorTask task = new ReportBehaviorTask(stat);
        ReportBehaviorCallback callback = ReportBehaviorCallback.INSTANCE;
        AsyncRunner.execute(task, callback, null, null, 12);
        // Cleared once the request is queued, not when it completes.
        firstLaunch = false;
    }

    /**
     * Runs every 15 seconds; each run starts both requests independently, with a new
     * AssetUpdateCallback each time.
     */
    public static final void launchBackgroundJobs() {
        AssetRequest request = AssetRequest.INSTANCE;
        AssetUpdateCallback updateCallback = new AssetUpdateCallback(null);
        AsyncRunner.execute(request, updateCallback, null, null, 12);
        DevelopLabelRequest labelRequest = DevelopLabelRequest.INSTANCE;
        DevelopLabelCallback labelCallback = DevelopLabelCallback.INSTANCE;
        AsyncRunner.execute(labelRequest, labelCallback, null, null, 12);
    }

    /**
     * Returns a TraceEvent of the time in milliseconds as text, the event name, and the normalized
     * JSON message or an empty one; throws JSONException for data that is not a JSON object.
     */
    public final TraceEvent buildTraceEvent(String event, String str03) throws JSONException {
        SDKBridge sdkBridge = SdkHolder.bridge;
        // Stays 0 when the bridge or its config is missing, which selects the local clock.
        long time = 0L;
        if (sdkBridge != null) {
            SdkConfig sdkConfig = sdkBridge.getSDKConfig();
            if (sdkConfig != null) {
                time = sdkConfig.timestamp;
            }
        }

        // The configured time is in seconds; fall back to the local clock when unset
        String ms;
        if (time == 0L) {
            long millis = System.currentTimeMillis();
            ms = String.valueOf(millis);
        } else {
            // A configured 120 becomes "120000"; the product is a long.
            time = time * 1000;
            ms = String.valueOf(time);
        }

        String mg;
        boolean first = TextUtils.isEmpty(str03);
        // Empty text or "null" in any letter case, such as "NULL", yields an empty message.
        if (first || kotlin.text.StringsKt.equals(str03, "null", true)) {
            mg = "";
        }
        else {
            JSONObject json = new JSONObject(str03);
            // Re-serializing compacts the text, so { "a" : 1 } is stored as {"a":1}.
            mg = json.toString();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mg, "{\n            JSONObject(map).toString()\n        }");
        }

        return new TraceEvent(ms, event, mg);
    }

    public final Map<String, JSONObject> getEventJsonMap() {
        kotlin.Lazy lazy = eventJsonMap;
        return (Map)lazy.getValue();
    }

    public final CopyOnWriteArrayList<TraceEvent> getTraceEventList() {
        // Every caller gets the same CopyOnWriteArrayList, so a take or copy works on a snapshot
        // while other threads add or remove.
        kotlin.Lazy lazy = traceEventList;
        return (CopyOnWriteArrayList)lazy.getValue();
    }

    /**
     * Requires non-null event and data, but otherwise does not throw: build failures are logged at
     * the end and send failures in the inner catch.
     */
    public final void postTraceEvent(String event, String data) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        {
            String msg = "ReportEventJobManager processTrace()>>event:" + event + " || data:" + data;
            UserHelper userHelper = UserHelper.INSTANCE;
            userHelper.log(msg);
            Object traceEvent;
            try {
                // Mirrors runCatching: any Throwable from building becomes a Result.Failure.
                traceEvent = INSTANCE.buildTraceEvent(event, data);
            } catch (Throwable e) {
                traceEvent = kotlin.ResultKt.createFailure(e);
            }
            if (!(traceEvent instanceof kotlin.Result.Failure)) {
                TraceEvent event2 = (TraceEvent) traceEvent;
            {
                ReportEventJobManager reportEventJobManager = ReportEventJobManager.INSTANCE;
                try {
                    CopyOnWriteArrayList<TraceEvent> tList = reportEventJobManager.getTraceEventList();
                    // The event is added before the threshold check, so it is part of any send it
                    // triggers.
                    tList.add(event2);
                    UserHelper user01 = UserHelper.INSTANCE;
                    CopyOnWriteArrayList<TraceEvent> evnet01 = reportEventJobManager.getTraceEventList();
                    int size = evnet01.size();
                    String reached = "ReportEventJobManager service_PostEvent()>>mTraceEventList.size:";
                    String written = kotlin.jvm.internal.Intrinsics.stringPlus(reached, Integer.valueOf(size));
                    user01.log(written);
                    if (!reporting) {
                        CopyOnWriteArrayList<TraceEvent> event02 = reportEventJobManager.getTraceEventList();
                        int qty02;
                        qty02 = event02.size();
                        // Triggers on the 21st queued event; exactly 20 waits for the 30-second
                        // job.
                        if (qty02 > 20) {
                            user01.log("ReportEventJobManager service_PostEvent()>>is reached report list");
                            // Set before the call, which may finish and reset it first; if
                            // reportEventsAsync throws, the catch resets it to false.
                            reporting = true;
                            // A copy is sent, so events added meanwhile are neither sent nor cleared.
                            List<TraceEvent> sent = new ArrayList<>(reportEventJobManager.getTraceEventList());
                            reportEventJobManager.reportEventsAsync(sent, new ReportEventClearCallback(sent));
                        }
                    }
                }
                catch (Exception e2) {
                    reporting = false;
                    UserHelper userHelper2 = UserHelper.INSTANCE;
                    String s = "ReportEventJobManager service_PostEvent().catch>>";
                    String s02 = e2.getMessage();
                    String written = kotlin.jvm.internal.Intrinsics.stringPlus(s, s02);
                    userHelper2.log(written);
                }
            }
            }
            // Non-null only when building failed; errors from adding or sending never reach here.
            Throwable failure = traceEvent instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) traceEvent).exception : null;
            if (failure != null) {
                {
                    UserHelper user03 = UserHelper.INSTANCE;
                    String text = failure.getMessage();
                    String mg = "ReportEventJobManager processTrace().catch>>event:";
                    String o = kotlin.jvm.internal.Intrinsics.stringPlus(mg, text);
                    user03.log(o);
                }
            }
        }
    }

    public final void scheduleJobs() {
        // Reuses an existing pool, but each call schedules all three tasks again.
        scheduler = scheduler == null ? Executors.newScheduledThreadPool(3) : scheduler;

        Runnable thirtySecondTask = ReportEventJobManager::reportPendingEvents;
        Runnable sixtySecondTask = ReportEventJobManager::reportOnlineTime;
        Runnable fifteenSecondTask = ReportEventJobManager::launchBackgroundJobs;

        // All three start at once with no initial delay; fixed rate means a slow run delays the
        // next rather than overlapping it.
        if (scheduler != null) scheduler.scheduleAtFixedRate(thirtySecondTask, 0L, 30L, TimeUnit.SECONDS);
        if (scheduler != null) scheduler.scheduleAtFixedRate(sixtySecondTask, 0L, 60L, TimeUnit.SECONDS);
        if (scheduler != null) scheduler.scheduleAtFixedRate(fifteenSecondTask, 0L, 15L, TimeUnit.SECONDS);
    }

    /**
     * The callback gets true from the success handler and false from the failure handler; the
     * request body is built from the list when the request is invoked, not here.
     */
    public final void reportEventsAsync(List<TraceEvent> events, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> callback) {
        ReportEventsRequest request = new ReportEventsRequest(events);
        ReportEventsSuccessHandler onSuccess = new ReportEventsSuccessHandler(callback);
        ReportEventsFailureHandler onFailure = new ReportEventsFailureHandler(callback);
        AsyncRunner.execute(request, onSuccess, onFailure, null, 8);
    }
}
