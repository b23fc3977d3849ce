package com.tallevex.core.ad;

import app.advert.AdvertManager;

import h7.Unit;

import q7.Function2;

import r7.Intrinsics;
import r7.Lambda;

public final class AdConfigErrorHandler extends Lambda implements Function2 {
    public static final AdConfigErrorHandler instance = new AdConfigErrorHandler();

    public AdConfigErrorHandler() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj).intValue();
        Intrinsics.checkNotNullParameter((String) obj2, "$noName_1");
        AdvertManager advertManager = AdvertManager.INSTANCE;
        AdvertManager.log("getAdConfig runCatching error>>");
        return Unit.INSTANCE;
    }
}
