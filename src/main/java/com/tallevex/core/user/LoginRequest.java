/*
 * Builds the login POST request to /service/user/login with useToken set to false, and returns it
 * after prepareHeaders.
 */
package com.tallevex.core.user;

import org.json.JSONObject;

import com.tallevex.core.request.BaseRequest;
import com.tallevex.core.request.PostRequest;

public final class LoginRequest extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final LoginRequest INSTANCE = new LoginRequest();

    public LoginRequest() {
        super(0);
    }

    @Override
    public final Object invoke() {
        BaseRequest request = new PostRequest().setUrl("/service/user/login");
        Object parsed;
        try {
            parsed = new JSONObject("");
        } catch (Throwable e) {
            parsed = kotlin.ResultKt.createFailure(e);
        }
        // A parse failure is kept as a Result.Failure instead of thrown, so the request is still
        // built; body params are added only when parsing succeeds.
        if (!(parsed instanceof kotlin.Result.Failure)) {
            request.putParams((JSONObject) parsed);
        }
        request.useToken = false;
        return request.prepareHeaders();
    }
}
