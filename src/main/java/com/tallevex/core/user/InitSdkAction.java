/*
 * Finishes SDK startup in a fixed order. It marks the holder initialized, starts the periodic
 * report jobs and restores trace events saved under KV_REPORT_EVENT into the shared list. It then
 * queues app_open, posts cold-start and background events to the bridge, reports success to the
 * bridge handler's host, and queues Init_successful last. The Boolean argument is unboxed but
 * ignored, so the same steps run for true and false.
 */
package com.tallevex.core.user;

import com.tallevex.core.bridge.SDKBridge;
import com.tallevex.core.bridge.SDKEvent;
import com.tallevex.core.prefs.PrefsStore;
import app.sdk.BridgeEventHandler;
import app.sdk.SdkBridge;
import logging.Logger;
import sdk.SdkEventHandler;
import holder.SdkHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Completes SDK initialization: restores saved trace events, starts the
 * report jobs and posts the startup events.
 */
public final class InitSdkAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final InitSdkAction INSTANCE = new InitSdkAction();

    public InitSdkAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        SdkHolder.initialized = true;

        ReportEventJobManager reportEventJobManager = ReportEventJobManager.INSTANCE;
        // The jobs start with no delay on scheduler threads, so their first runs may see the list
        // before the saved events below are added.
        reportEventJobManager.scheduleJobs();

        UserInfoStore userInfoStore = UserInfoStore.INSTANCE;
        PrefsStore prefsStore = PrefsStore.INSTANCE;

        ArrayList list = null;
        // Nothing is restored unless PrefsStore reports a saved entry.
        if (prefsStore.hasReportEvent()) {
            String string = "KV_REPORT_EVENT";
            String property = prefsStore.getString(string, "");
            Class cls = CopyOnWriteArrayList.class;
            Object parsed;
            try {
                // Any Throwable from parsing is turned into a Result.Failure instead of
                // propagating.
                parsed = (List) new com.google.gson.Gson().fromJson(property, cls);
            } catch (Throwable e) {
                parsed = kotlin.ResultKt.createFailure(e);
            }
            if (!(parsed instanceof kotlin.Result.Failure)) {
                List savedEvents = (List) parsed;
                UserHelper userHelper = UserHelper.INSTANCE;
                userHelper.log(kotlin.jvm.internal.Intrinsics.stringPlus("SDKRuntimeDataManager getSPTraceEventData mList not null size:", Integer.valueOf(savedEvents.size())));
                list = new ArrayList();
                list.addAll(savedEvents);
            }

            // On failure the parse error is only logged and the list is left as it was.
            if (parsed instanceof kotlin.Result.Failure) {
                UserHelper userHelper = UserHelper.INSTANCE;
                userHelper.log("SDKRuntimeDataManager getSPTraceEventData mList is empty");
            }
        }

        if (list != null) {
            // Restored events go after any already in the list.
            reportEventJobManager.getTraceEventList().addAll(list);
        }
        String ons = "app_open";
        // Empty data gives the event an empty message in buildTraceEvent.
        reportEventJobManager.postTraceEvent(ons, "");
        SDKBridge sdkBridge = SdkHolder.bridge;
        if (sdkBridge != null) sdkBridge.postEvent(SDKEvent.ColdStartEvent.INSTANCE);
        // The bridge is read again before each step, and a step is skipped when it is null.
        sdkBridge = SdkHolder.bridge;
        if (sdkBridge != null) sdkBridge.postEvent(SDKEvent.BackgroundEvent.INSTANCE);

        sdkBridge = SdkHolder.bridge;
        if (sdkBridge != null) {
            SdkEventHandler sdkEventHandler = sdkBridge.getSDKEventHandler();
            if (sdkEventHandler != null) {
                // The cast throws ClassCastException if the handler is some other SdkEventHandler.
                BridgeEventHandler bridgeHandler = (BridgeEventHandler)sdkEventHandler;
                SdkBridge sdkBridge02 = bridgeHandler.host;
                StringBuilder stringBuilder = new StringBuilder();
                String msg = "onInitSDKSuccess";
                stringBuilder.append(msg);
                Logger.log(stringBuilder.toString());
                int cons = 1;
                Boolean rue = Boolean.TRUE;
                // The host is flagged initialized before the init callback below runs.
                sdkBridge02.initialized = rue;
                String s03 = "";
                String str = "ANameInit";
                sdkBridge02.callback(str, s03, cons, s03);
                JSONObject json = new JSONObject();
                try {
                    long time = sdkBridge02.getElapsedSeconds();
                    json.put("mh_time", time);
                    // The elapsed seconds go under mh_time; any exception in this block is printed
                    // and skipped, so the later steps still run.
                    SdkBridge.traceSdkLoadEnd(sdkBridge02, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        reportEventJobManager = ReportEventJobManager.INSTANCE;
        String string02 = "Init_successful";
        reportEventJobManager.postTraceEvent(string02, "");

        UserHelper userHelper = UserHelper.INSTANCE;
        String s17 = "ReadyConfigManager >>loggedInSDK()";
        userHelper.log(s17);

        return kotlin.Unit.INSTANCE;
    }
}
