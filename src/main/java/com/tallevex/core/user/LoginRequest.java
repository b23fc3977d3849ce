package com.tallevex.core.user;

import org.json.JSONObject;

import com.tallevex.core.request.BaseRequest;
import com.tallevex.core.request.PostRequest;

public final class LoginRequest extends r7.j_2 implements q7.a_2 {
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
            parsed = r7.t_2.n(e);
        }
        if (!(parsed instanceof h7.i_2.a_2)) {
            request.putParams((JSONObject) parsed);
        }
        // Login is sent without a token, since the token is only obtained from this call's
        // response.
        request.useToken = false;
        return request.prepareHeaders();
    }
}
