/*
 * Adapts AsyncRunner's success callback: the response string is ignored, the wrapped callback gets
 * true, and the remaining list size is logged.
 */
package com.tallevex.core.user;

/**
 * Handles a successful batch event report.
 */
public final class ReportEventsSuccessHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> callback;

    public ReportEventsSuccessHandler(kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> callback) {
        super(1);
        this.callback = (kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>) callback;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-String response throws ClassCastException.
        String s = (String)obj;
        // The callback runs first, so with ClearReportedEventsAction the logged size already
        // excludes the sent batch.
        callback.invoke(Boolean.TRUE);
        UserHelper userHelper = UserHelper.INSTANCE;
        userHelper.log(kotlin.jvm.internal.Intrinsics.stringPlus("ReportEventJobManager postEventsList success>>", Integer.valueOf(ReportEventJobManager.INSTANCE.getTraceEventList().size())));

        return kotlin.Unit.INSTANCE;
    }
}
