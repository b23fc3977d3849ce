package com.tallevex.core.ads;

import java.util.LinkedHashMap;
import java.util.Map;

import models.AdInfo;

import q7.Function0;

import r7.Lambda;

public final class AdCacheInit extends Lambda implements Function0<Map<String, AdInfo>> {
    public static final AdCacheInit INSTANCE = new AdCacheInit();
    public AdCacheInit() {
        super(0);
    }

    @Override
    public final Map<String, AdInfo> invoke() {
        // Entries keep their insertion order.
        return new LinkedHashMap();
    }
}
