/*
 * Login error handler of arity two: casts the first argument to a Number code and the second to a
 * String and only logs them, e.g. 401 and "expired" give "UserHelper.login.error>>401,expired".
 */
package com.tallevex.core.user;

public final class LoginErrorCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final LoginErrorCallback INSTANCE = new LoginErrorCallback();

    public LoginErrorCallback() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int code = ((Number) obj).intValue();
        String message = (String) obj2;
        UserHelper.INSTANCE.log("UserHelper.login.error>>" + code + "," + message);
        return kotlin.Unit.INSTANCE;
    }
}
