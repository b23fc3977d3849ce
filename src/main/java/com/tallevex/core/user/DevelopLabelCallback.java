/*
 * Stores the developer label from a server response in preferences under USER_DEVELOP_LABEL, which
 * UserHelper.getDevelopLabel reads back.
 */
package com.tallevex.core.user;

import org.json.JSONObject;

import com.tallevex.core.prefs.PrefsStore;

public final class DevelopLabelCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final DevelopLabelCallback INSTANCE = new DevelopLabelCallback();

    public DevelopLabelCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        String result = (String) obj;
        // The raw response is logged before the null check, so a null result still leaves a log
        // line.
        UserHelper.INSTANCE.log(kotlin.jvm.internal.Intrinsics.stringPlus("UserHelper getUserDevelopLabelApi >> ", result));
        if (result != null) {
            Object parsed;
            try {
                parsed = new JSONObject(result);
            } catch (Throwable e) {
                parsed = kotlin.ResultKt.createFailure(e);
            }
            if (!(parsed instanceof kotlin.Result.Failure)) {
                JSONObject json = (JSONObject) parsed;
                // A response without label stores "0", the same default getDevelopLabel returns
                // when nothing is stored.
                String label = json.optString("label", "0");
                PrefsStore.INSTANCE.putValue("USER_DEVELOP_LABEL", (Object) label);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
