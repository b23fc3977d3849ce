package com.tallevex.core.ad;

import com.tallevex.core.request.BaseRequest;
import com.tallevex.core.request.PostRequest;

import q7.Function0;

import r7.Lambda;

public final class AdConfigRequest extends Lambda implements Function0 {
    public static final AdConfigRequest instance = new AdConfigRequest();

    public AdConfigRequest() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Posts to /ad/getConfig, clears needToken before prepareHeaders, and returns the prepared
        // request.
        BaseRequest request = new PostRequest().setUrl("/ad/getConfig");
        request.needToken = false;
        return request.prepareHeaders();
    }
}
