/*
 * Supplies, each time it is invoked, a fresh POST request for the ad config endpoint, sent without
 * a token and with headers already prepared.
 */
package com.tallevex.core.ad;

import com.tallevex.core.request.BaseRequest;
import com.tallevex.core.request.PostRequest;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class AdConfigRequest extends Lambda implements Function0 {
    /**
     * Shared stateless instance; invoking it twice builds two separate requests.
     */
    public static final AdConfigRequest instance = new AdConfigRequest();

    public AdConfigRequest() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Posts to /ad/getConfig, clears useToken before prepareHeaders, and returns the prepared
        // request.
        BaseRequest request = new PostRequest().setUrl("/ad/getConfig");
        request.useToken = false;
        return request.prepareHeaders();
    }
}
