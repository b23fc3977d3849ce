package com.tallevex.core.log;

public final class LogBuilder {
    /**
     * Returns a new builder holding str, and callers append to it.
     */
    public static StringBuilder build(String str) {
        return new StringBuilder(str);
    }

    public static StringBuilder create(String s) {
        return build(s);
    }
}
