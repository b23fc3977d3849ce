/*
 * Single-argument callback that reportReferrer passes to AsyncRunner.execute for a successful
 * referrer post; it ignores the response, logs a fixed success line when SdkEventBridge.sdkLogger
 * is set, and returns Unit.
 */
package com.tallevex.core.tracking;

import com.tallevex.core.bridge.SDKBridge;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ReportSuccessHandler extends Lambda implements Function1 {
    public static final ReportSuccessHandler INSTANCE = new ReportSuccessHandler();

    public ReportSuccessHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object response) {
        SDKBridge sdkLogger = SdkEventBridge.sdkLogger;
        if (sdkLogger != null) {
            sdkLogger.printSDKLog("GPReferrerHelper reportParam postRequest successful>");
        }

        return Unit.INSTANCE;
    }
}
