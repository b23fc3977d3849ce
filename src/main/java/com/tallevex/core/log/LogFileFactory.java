/*
 * Function object that builds a new LogFileWriter; LogFileWriter.lazyInstance uses it as its
 * initializer, so it runs at most once per successful init.
 */
package com.tallevex.core.log;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class LogFileFactory extends Lambda implements Function0 {
    public static final LogFileFactory instance = new LogFileFactory();

    public LogFileFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new LogFileWriter();
    }
}
