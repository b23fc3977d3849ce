/*
 * Reads the Play install referrer and reports non-organic ones to the server. init opens an
 * InstallReferrerClient connection only when nothing is saved yet under the
 * GPReferrerHelper.InstallReferrerClient key. handleReferrer drops empty or organic referrers,
 * saves the others under that key and starts a single-thread schedule that runs a DispatchRunnable
 * with the referrer. reportReferrer posts the referrer to /service/share/bindByRef and shuts the
 * given service down, but only once the SDK user token is non-empty; otherwise it does nothing, so
 * a later run can try again.
 */
package com.tallevex.core.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.module.gg.serve.MyInstallReferrerStateListener;

import com.tallevex.core.bridge.SDKBridge;
import com.tallevex.core.request.BaseRequest;
import com.tallevex.core.request.PostRequest;

import app.task.DispatchRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import runner.AsyncRunner;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class InstallReferrerHelper {
    public static final InstallReferrerHelper INSTANCE = new InstallReferrerHelper();

    public final void log(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        SDKBridge sdkLogger = SdkEventBridge.sdkLogger;
        if (sdkLogger != null) {
            sdkLogger.printSDKLog("GPReferrerHelper ".concat(msg));
        }
    }

    public final void handleReferrer(ReferrerDetails d) {
        String referrerData = null;
        if (d != null) {
            referrerData = d.getInstallReferrer();
        }
        if (TextUtils.isEmpty(referrerData)) {
            log("handleReferrer referr_data is empty>>");
            return;
        }
        log(Intrinsics.stringPlus("handleReferrer referr_data>>", referrerData));
        // The match is case-sensitive, so "utm_medium=organic" stops here but "Organic" does not.
        if (referrerData != null && StringsKt.contains(referrerData, "organic", false)) {
            log("handleReferrer referr_data organic>>");
            return;
        }
        // Retries every 5 seconds until a user token is available for the report
        ScheduledExecutorService  service = Executors.newScheduledThreadPool(1);
        // The first run starts at once and later runs follow every 5 seconds until the service is
        // shut down.
        service.scheduleAtFixedRate(new DispatchRunnable(7, referrerData, service), 0L,  5L, TimeUnit.SECONDS);
        SDKBridge sdkLogger = SdkEventBridge.sdkLogger;
        if (sdkLogger != null) {
            // Saving the referrer makes init skip the client connection on later starts.
            sdkLogger.saveMKInfo("GPReferrerHelper.InstallReferrerClient", String.valueOf(referrerData));
        }
        log("handleReferrer end>>");
    }

    public static final void reportReferrer(String str, ScheduledExecutorService service) {
        SDKBridge sdkLogger = SdkEventBridge.sdkLogger;
        // A missing logger counts as no token, so nothing is sent.
        if (!TextUtils.isEmpty(sdkLogger == null ? null : sdkLogger.getSDKUToken())) {
            INSTANCE.log("handleReferrer reportParam>>");
            // A null referrer throws here before any request is built.
            Intrinsics.checkNotNull(str);
            BaseRequest request = new PostRequest().setUrl("/service/share/bindByRef");
            request.putParam("referrer", str);
            BaseRequest preparedRequest = request.prepareHeaders();
            AsyncRunner.execute(new ReferrerRequestLambda(preparedRequest), ReportSuccessHandler.INSTANCE, ReportErrorHandler.INSTANCE, null, 8);
            // Shutting down after the request is queued stops further scheduled runs, so the post
            // is made at most once per schedule.
            service.shutdown();
        }
    }

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        log("init start>>");
        SDKBridge sdkLogger = SdkEventBridge.sdkLogger;
        // With no logger the field reads as null, which counts as empty, so the connection is
        // still started.
        if (TextUtils.isEmpty(sdkLogger == null ? null : sdkLogger.getMKField("GPReferrerHelper.InstallReferrerClient", ""))) {
            InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
            Intrinsics.checkNotNullExpressionValue(client, "newBuilder(context).build()");
            client.startConnection(new MyInstallReferrerStateListener(client));
            this.log("init end>>");
        }
    }
}
