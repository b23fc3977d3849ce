/*
 * A no-argument Kotlin function object that returns the prepared request it was built with;
 * reportReferrer passes it to AsyncRunner.execute.
 */
package com.tallevex.core.tracking;

import com.tallevex.core.request.BaseRequest;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ReferrerRequestLambda extends Lambda implements Function0 {
    public final BaseRequest $request;

    public ReferrerRequestLambda(BaseRequest request) {
        // An arity of 0 matches Function0.
        super(0);
        this.$request = request;
    }

    @Override
    public final Object invoke() {
        return this.$request;
    }

}
