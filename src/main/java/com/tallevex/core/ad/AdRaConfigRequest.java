/*
 * Supplies, on each invoke, a fresh prepared POST request that asks the dictionary endpoint for
 * the value under code AdRaConfig, sent without a token.
 */
package com.tallevex.core.ad;

import com.tallevex.core.request.BaseRequest;
import com.tallevex.core.request.PostRequest;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class AdRaConfigRequest extends Lambda implements Function0 {
    /**
     * Shared stateless instance; each invoke builds a new request object.
     */
    public static final AdRaConfigRequest instance = new AdRaConfigRequest();

    public AdRaConfigRequest() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Posts code "AdRaConfig" to /service/app/dic/val, with useToken cleared before
        // prepareHeaders.
        BaseRequest request = new PostRequest().setUrl("/service/app/dic/val");
        request.useToken = false;
        request.putParam("code", "AdRaConfig");
        return request.prepareHeaders();
    }
}
