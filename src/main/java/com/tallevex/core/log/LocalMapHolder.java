/*
 * Defines a static int constant whose value, assigned in the static initializer, is 0.
 */
package com.tallevex.core.log;

import java.util.HashMap;

public final class LocalMapHolder {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        new ThreadLocal() {
            @Override
            public final Object initialValue() {
                return new HashMap();
            }
        };
    }
}
