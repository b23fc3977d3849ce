/*
 * Response handler that ignores the response string and, whenever invoked, merges the map it was
 * built with into UserInfoStore through saveParams.
 */
package com.tallevex.core.user;

import java.util.Map;

public final class ProfileUpdateCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Map<String, Object> params;

    public ProfileUpdateCallback(Map<String, Object> params) {
        super(1);
        this.params = params;
    }

    @Override
    public final Object invoke(Object obj) {
        String result = (String) obj;
        UserInfoStore.INSTANCE.saveParams(params);
        return kotlin.Unit.INSTANCE;
    }
}
