package com.tallevex.core.user;

import com.tallevex.core.request.PostRequest;

/**
 * Builds the getAsset request. It carries no body parameters of its own.
 */
public final class AssetRequest extends r7.j_2 implements q7.a_2 {
    public static final AssetRequest INSTANCE = new AssetRequest();

    public AssetRequest() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PostRequest().setUrl("/service/user/getAsset").prepareHeaders();
    }
}
