package com.tallevex.core.user;

/**
 * Entry for the game's trace events; they join the batched event report.
 */
public final class TraceHelper {
    public static final TraceHelper INSTANCE = new TraceHelper();

    public void trace(String event, String data) {
        ReportEventJobManager.INSTANCE.postTraceEvent(event, data == null ? "" : data);
    }
}
