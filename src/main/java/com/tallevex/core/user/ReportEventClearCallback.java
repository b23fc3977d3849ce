package com.tallevex.core.user;

import com.tallevex.core.prefs.PrefsStore;

public final class ReportEventClearCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ReportEventClearCallback INSTANCE = new ReportEventClearCallback();

    public ReportEventClearCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        boolean success = (Boolean) obj;
        ReportEventJobManager manager = ReportEventJobManager.INSTANCE;
        // The reporting flag is reset on both outcomes so that a later report can start.
        ReportEventJobManager.reporting = false;
        // Only on success is the queue emptied and the empty list persisted. On failure the events
        // stay queued.
        if (success) {
            manager.getTraceEventList().clear();
            PrefsStore.INSTANCE.putValue("KV_REPORT_EVENT", manager.getTraceEventList());
        }
        return kotlin.Unit.INSTANCE;
    }
}
