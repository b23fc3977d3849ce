/*
 * Adapts a Kotlin Boolean callback to a ResultCallback: true calls onResult(null), false does
 * nothing, and a null argument fails on unboxing.
 */
package com.tallevex.core.user;

import com.tallevex.core.bridge.ResultCallback;

public final class BooleanCallbackAdapter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ResultCallback<Object> callback;

    public BooleanCallbackAdapter(ResultCallback<Object> callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean result = (Boolean) obj;
        if (result) {
            this.callback.onResult(null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
