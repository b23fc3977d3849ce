package com.tallevex.core.user;

import java.util.LinkedHashMap;

/**
 * Supplies the LinkedHashMap behind UserInfoStore.paramsMap, so params keep insertion order.
 */
public final class InfoMapSupplier extends r7.j_2 implements q7.a_2 {
    public static final InfoMapSupplier INSTANCE = new InfoMapSupplier();

    public InfoMapSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new LinkedHashMap();
    }
}
