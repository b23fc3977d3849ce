/*
 * Builds the report POST request when invoked rather than when constructed. Each event becomes an
 * object with ctime, eventId and eventMsg, kept in list order in a JSONArray under eventInfos, and
 * the prepared request is returned.
 */
package com.tallevex.core.user;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.tallevex.core.request.BaseRequest;
import com.tallevex.core.request.PostRequest;

import trace.TraceEvent;

/**
 * Prepares the report-events HTTP request.
 */
public final class ReportEventsRequest extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final List<TraceEvent> events;

    public ReportEventsRequest(List<TraceEvent> list) {
        super(0);
        this.events = list;
    }

    @Override
    public final Object invoke() {
        String property1 = "/service/report/reportEvent";
        List<TraceEvent> list = events;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "mList");
        BaseRequest request = (new PostRequest()).setUrl(property1);
        JSONArray infos = new JSONArray();
        Iterator<TraceEvent> iterator = list.iterator();
        while(iterator.hasNext()) {
            TraceEvent event = iterator.next();
            // A null element throws NullPointerException here.
            event.getClass();
            JSONObject json = new JSONObject();

            try {
                json.put("ctime", event.ctime);
                json.put("eventId", event.eventId);
                json.put("eventMsg", event.eventMsg);
            } catch (Throwable ignored) {}
            infos.put(json);
        }
        String key = "eventInfos";
        request.putParam(key, infos);
        return request.prepareHeaders();
    }
}
