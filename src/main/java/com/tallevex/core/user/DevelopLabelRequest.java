/*
 * Shared no-argument lambda that builds a new POST request for /service/user/getDevelopLabel on
 * each invoke and returns it after prepareHeaders.
 */
package com.tallevex.core.user;

import com.tallevex.core.request.PostRequest;

public final class DevelopLabelRequest extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final DevelopLabelRequest INSTANCE = new DevelopLabelRequest();

    public DevelopLabelRequest() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PostRequest().setUrl("/service/user/getDevelopLabel").prepareHeaders();
    }
}
