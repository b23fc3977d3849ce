package com.tallevex.core.user;

import com.tallevex.core.prefs.PrefsStore;

import trace.TraceEvent;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Removes reported trace events after a successful report and stores the
 * remaining list.
 */
public final class ClearReportedEventsAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * The batch that was sent, handed over by the caller.
     */
    public final List<TraceEvent> events;

    public ClearReportedEventsAction(List<TraceEvent> events) {
        super(1);
        this.events = events;
    }

    @Override
    public final Object invoke(Object obj) {
        // On false, neither the shared list nor the stored copy changes, so the events are sent
        // again later.
        if (((Boolean) obj).booleanValue()) {
            // Events that were not sent (beyond the batch, or added while it was in flight) stay;
            // when the batch was the whole shared list, the list is cleared.
            if (ReportEventJobManager.INSTANCE.getTraceEventList().size() > events.size()) {
               CopyOnWriteArrayList list = ReportEventJobManager.INSTANCE.getTraceEventList();
               Collection list2 = kotlin.collections.CollectionsKt.toSet((List) events);
               list.removeAll(list2);
            } else {
               ReportEventJobManager.INSTANCE.getTraceEventList().clear();
            }
            PrefsStore prefsStore = PrefsStore.INSTANCE;
            String string = "KV_REPORT_EVENT";
            ReportEventJobManager reportEventJobManager = ReportEventJobManager.INSTANCE;
            // Saved after removal so the stored copy matches what is still waiting to be sent.
            prefsStore.putValue(string, reportEventJobManager.getTraceEventList());
            UserHelper userHelper = UserHelper.INSTANCE;
            userHelper.log(kotlin.jvm.internal.Intrinsics.stringPlus("ReportEventJobManager isJobReportEvent().success mTraceEventList:", Integer.valueOf(reportEventJobManager.getTraceEventList().size())));
        }
        return kotlin.Unit.INSTANCE;
    }
}
