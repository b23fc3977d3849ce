/*
 * Supplies the initializer for AdConfig's lazy ad cache: each invoke builds a new, empty
 * LinkedHashMap, which keeps entries in insertion order, and the lazy in AdConfig uses it to
 * create the map.
 */
package com.tallevex.core.ads;

import java.util.LinkedHashMap;
import java.util.Map;

import adrequest.AdRequest;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class AdCacheInit extends Lambda<Map<String, AdRequest>> implements Function0<Map<String, AdRequest>> {
    public static final AdCacheInit INSTANCE = new AdCacheInit();
    public AdCacheInit() {
        super(0);
    }

    @Override
    public final Map<String, AdRequest> invoke() {
        return new LinkedHashMap();
    }
}
