package com.tallevex.core.ads;

import java.util.ArrayList;

import q7.Function0;

import r7.Lambda;

public final class ProvidersInit extends Lambda implements Function0<ArrayList<String>> {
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
