package com.tallevex.core.user;

import com.tallevex.core.bridge.ResultCallback;

public final class BooleanCallbackAdapter extends r7.j_2 implements q7.l_2 {
    public final ResultCallback<Object> callback;

    public BooleanCallbackAdapter(ResultCallback<Object> callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean result = (Boolean) obj;
        // Only a true result reaches the wrapped callback, always as null. A false result is
        // swallowed.
        if (result) {
            this.callback.onResult(null);
        }
        return h7.v_2.a;
    }
}
