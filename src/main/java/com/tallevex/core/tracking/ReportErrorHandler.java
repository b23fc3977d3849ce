package com.tallevex.core.tracking;

import com.tallevex.core.bridge.SDKBridge;

import h7.v_2;

import q7.p_2;

import r7.i_2;
import r7.j_2;

public final class ReportErrorHandler extends j_2 implements p_2 {

    public static final ReportErrorHandler INSTANCE = new ReportErrorHandler();

    public ReportErrorHandler() {
        super(2);
    }

    @Override
    public final Object invoke(Object code, Object message) {
        ((Number) code).intValue();
        i_2.e((String) message, "$noName_1");
        SDKBridge sdkLogger = SdkEventBridge.sdkLogger;
        if (sdkLogger != null) {
            sdkLogger.printSDKLog("GPReferrerHelper reportParam postRequest error>");
        }

        return v_2.a;
    }
}
