/*
 * Kotlin no-argument lambda, shared as INSTANCE, that builds a new POST request for
 * /service/user/getAdditionalInfo on each invoke and returns it after prepareHeaders.
 */
package com.tallevex.core.user;

import com.tallevex.core.request.PostRequest;

public final class AdditionalInfoRequest extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final AdditionalInfoRequest INSTANCE = new AdditionalInfoRequest();

    public AdditionalInfoRequest() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PostRequest().setUrl("/service/user/getAdditionalInfo").prepareHeaders();
    }
}
