/*
 * Returns whatever LogBuilder.build produces for the given tag and adds no work of its own.
 */
package com.tallevex.core.builder;

import com.tallevex.core.log.LogBuilder;

public final class StringBuilderFactory {

    public static StringBuilder create(String tag) {
        return LogBuilder.build(tag);
    }
}
