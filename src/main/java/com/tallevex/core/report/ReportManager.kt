/*
 * Singleton module whose only work is forwarding a ModuleTraceEvent's id and params to
 * ReportEventJobManager; its other callbacks are empty.
 */
package com.tallevex.core.report

import android.app.Activity
import android.content.Context
import com.tallevex.core.bridge.SDKBridge
import com.tallevex.core.bridge.SDKEvent
import com.tallevex.core.bridge.SDKListener
import com.tallevex.core.user.ReportEventJobManager

/**
 * Module that queues the trace events other modules post (ModuleTraceEvent) for the event report.
 */
object ReportManager : SDKListener {
    override fun onInit(context: Context, bridge: SDKBridge) {
    }

    override fun onReadyInit(context: Context) {
    }

    override fun forceLifecycleEvent(event: String, activity: Activity) {
    }

    override fun onReceiveEvent(event: SDKEvent) {
        // Every other event type is ignored without a trace, so a new event kind needs its own
        // branch here.
        if (event is SDKEvent.ModuleTraceEvent) {
            ReportEventJobManager.INSTANCE.postTraceEvent(event.eventId, event.params)
        }
    }
}
