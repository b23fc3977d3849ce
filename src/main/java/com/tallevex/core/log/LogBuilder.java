package com.tallevex.core.log;

import androidx.activity.c_2;

public final class LogBuilder {
    /**
     * Delegates to c_2.l, and callers append to the returned builder.
     */
    public static StringBuilder build(String str) {
        return c_2.l(str);
    }
}
