/*
 * Kotlin no-argument lambda, shared as INSTANCE, that builds a new POST request for
 * /service/user/getAsset on each invoke and returns it after prepareHeaders.
 */
package com.tallevex.core.user;

import com.tallevex.core.request.PostRequest;

public final class AssetInfoRequest extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final AssetInfoRequest INSTANCE = new AssetInfoRequest();

    public AssetInfoRequest() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PostRequest().setUrl("/service/user/getAsset").prepareHeaders();
    }
}
