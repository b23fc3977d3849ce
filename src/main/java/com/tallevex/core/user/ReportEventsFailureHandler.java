/*
 * Adapts AsyncRunner's two-argument failure callback: whatever code and message arrive, the
 * wrapped report callback is invoked with false.
 */
package com.tallevex.core.user;

/**
 * Handles a failed batch event report.
 */
public final class ReportEventsFailureHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> callback;

    public ReportEventsFailureHandler(kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> callback) {
        super(2);
        this.callback = (kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>) callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj02) {
        int i = ((Number)obj).intValue();
        String s = (String)obj02;
        // The message is unused but must be non-null, or this throws before the callback runs.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "$noName_1");
        callback.invoke(Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }
}
