/*
 * Returns a new empty CopyOnWriteArrayList; ReportEventJobManager's Lazy calls it once, so every
 * getTraceEventList caller shares that list.
 */
package com.tallevex.core.user;

import java.util.concurrent.CopyOnWriteArrayList;

public final class TraceEventListInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final TraceEventListInitializer INSTANCE = new TraceEventListInitializer();

    public TraceEventListInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        CopyOnWriteArrayList list = new CopyOnWriteArrayList();
        return list;
    }
}
