package com.tallevex.core.user;

import java.util.LinkedHashMap;

/**
 * Builds the empty insertion-ordered map used for eventJsonMap.
 */
public final class EventJsonMapInitializer extends r7.j_2 implements q7.a_2 {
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
