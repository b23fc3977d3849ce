package com.tallevex.core.ads;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ProvidersInit extends Lambda<ArrayList<String>> implements Function0<ArrayList<String>> {
    public static final ProvidersInit INSTANCE = new ProvidersInit();
    public ProvidersInit() {
        super(0);
    }

    @Override
    public final ArrayList<String> invoke() {
        // Starts empty. Nothing in this class adds to it.
        return new ArrayList();
    }
}
