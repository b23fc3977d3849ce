/*
 * Lazy initializer for UserInfoStore.paramsMap: each invoke returns a new empty LinkedHashMap, so
 * stored user fields keep insertion order.
 */
package com.tallevex.core.user;

import java.util.LinkedHashMap;

public final class InfoMapSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final InfoMapSupplier INSTANCE = new InfoMapSupplier();

    public InfoMapSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new LinkedHashMap();
    }
}
