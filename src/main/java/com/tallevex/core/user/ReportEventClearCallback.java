package com.tallevex.core.user;

import com.tallevex.core.prefs.PrefsStore;

import java.util.List;

import trace.TraceEvent;

public final class ReportEventClearCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * The events that were sent; events added while the report was in flight are not among them.
     */
    public final List<TraceEvent> events;

    public ReportEventClearCallback(List<TraceEvent> events) {
        super(1);
        this.events = events;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean success = (Boolean) obj;
        ReportEventJobManager manager = ReportEventJobManager.INSTANCE;
        // The reporting flag is reset on both outcomes so that a later report can start.
        ReportEventJobManager.reporting = false;
        // Only on success are the sent events removed and the rest persisted. On failure the events
        // stay queued.
        if (success) {
            manager.getTraceEventList().removeAll(events);
            PrefsStore.INSTANCE.putValue("KV_REPORT_EVENT", manager.getTraceEventList());
        }
        return kotlin.Unit.INSTANCE;
    }
}
