package com.tallevex.core.user;

public final class LoginErrorCallback extends r7.j_2 implements q7.p_2 {
    public static final LoginErrorCallback INSTANCE = new LoginErrorCallback();

    public LoginErrorCallback() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Receives an error code and message and only logs them. No stored state changes.
        int code = ((Number) obj).intValue();
        String message = (String) obj2;
        UserHelper.INSTANCE.log("UserHelper.login.error>>" + code + "," + message);
        return h7.v_2.a;
    }
}
