/*
 * Shared no-argument lambda that creates a fresh POST request for /service/user/getAsset on every
 * invoke and returns it after prepareHeaders.
 */
package com.tallevex.core.user;

import com.tallevex.core.request.PostRequest;

public final class AssetRequest extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final AssetRequest INSTANCE = new AssetRequest();

    public AssetRequest() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PostRequest().setUrl("/service/user/getAsset").prepareHeaders();
    }
}
