/*
 * Returns a new empty LinkedHashMap, which keeps insertion order; ReportEventJobManager's Lazy
 * calls it once, on the first getEventJsonMap call.
 */
package com.tallevex.core.user;

import java.util.LinkedHashMap;

public final class EventJsonMapInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final EventJsonMapInitializer INSTANCE = new EventJsonMapInitializer();

    public EventJsonMapInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        return linkedHashMap;
    }
}
