/*
 * Error callback for the ad config fetch: it takes an int code and a non-null message, ignores
 * both after type checks, logs a fixed line and returns Unit.
 */
package com.tallevex.core.ad;

import app.advert.AdvertManager;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdConfigErrorHandler extends Lambda implements Function2 {
    public static final AdConfigErrorHandler instance = new AdConfigErrorHandler();

    public AdConfigErrorHandler() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj).intValue();
        Intrinsics.checkNotNullParameter((String) obj2, "$noName_1");
        AdvertManager.log("getAdConfig runCatching error>>");
        return Unit.INSTANCE;
    }
}
