package com.tallevex.core.tracking;

import com.tallevex.core.request.BaseRequest;

import q7.a_2;

import r7.j_2;

public final class ReferrerRequestLambda extends j_2 implements a_2 {
    public final BaseRequest $request;

    public ReferrerRequestLambda(BaseRequest request) {
        super(0);
        this.$request = request;
    }

    /**
     * Hands back the already prepared request unchanged; building happens before construction.
     */
    @Override
    public final Object invoke() {
        return this.$request;
    }

}
