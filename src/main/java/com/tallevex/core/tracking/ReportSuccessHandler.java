package com.tallevex.core.tracking;

import com.tallevex.core.bridge.SDKBridge;

import h7.v_2;

import q7.l_2;

import r7.j_2;

public final class ReportSuccessHandler extends j_2 implements l_2 {
    public static final ReportSuccessHandler INSTANCE = new ReportSuccessHandler();

    public ReportSuccessHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object response) {
        String body = (String) response;
        SDKBridge sdkLogger = SdkEventBridge.sdkLogger;
        if (sdkLogger != null) {
            sdkLogger.printSDKLog("GPReferrerHelper reportParam postRequest successful>");
        }

        return v_2.a;
    }
}
