/*
 * Produces a new, empty ArrayList of strings on each invoke; the single INSTANCE serves all
 * callers.
 */
package com.tallevex.core.ads;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RwdPriorityKeyListInit extends Lambda<ArrayList<String>> implements Function0<ArrayList<String>> {
    public static final RwdPriorityKeyListInit INSTANCE = new RwdPriorityKeyListInit();
    public RwdPriorityKeyListInit() {
        // Arity zero: invoke takes no arguments.
        super(0);
    }

    @Override
    public final ArrayList<String> invoke() {
        // Starts empty. Nothing in this class adds to it.
        return new ArrayList();
    }
}
