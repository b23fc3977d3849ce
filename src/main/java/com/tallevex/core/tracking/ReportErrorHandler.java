/*
 * Two-argument callback that reportReferrer passes to AsyncRunner.execute for a failed referrer
 * post. It takes a numeric code and a message, logs a fixed error line through
 * SdkEventBridge.sdkLogger when that logger is set, and returns Unit.
 */
package com.tallevex.core.tracking;

import com.tallevex.core.bridge.SDKBridge;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReportErrorHandler extends Lambda implements Function2 {

    public static final ReportErrorHandler INSTANCE = new ReportErrorHandler();

    public ReportErrorHandler() {
        super(2);
    }

    @Override
    public final Object invoke(Object code, Object message) {
        ((Number) code).intValue();
        // A null message makes this check throw before anything is logged.
        Intrinsics.checkNotNullParameter((String) message, "$noName_1");
        SDKBridge sdkLogger = SdkEventBridge.sdkLogger;
        if (sdkLogger != null) {
            sdkLogger.printSDKLog("GPReferrerHelper reportParam postRequest error>");
        }

        return Unit.INSTANCE;
    }
}
