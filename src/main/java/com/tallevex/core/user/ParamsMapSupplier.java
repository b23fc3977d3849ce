/*
 * No-argument lambda that returns a new empty LinkedHashMap on each invoke; UserInfoStore passes
 * it to a Kotlin lazy in its static initializer.
 */
package com.tallevex.core.user;

import java.util.LinkedHashMap;

public final class ParamsMapSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ParamsMapSupplier INSTANCE = new ParamsMapSupplier();

    public ParamsMapSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new LinkedHashMap();
    }
}
