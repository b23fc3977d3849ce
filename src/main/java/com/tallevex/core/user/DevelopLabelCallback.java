package com.tallevex.core.user;

import org.json.JSONObject;

import com.tallevex.core.prefs.PrefsStore;

public final class DevelopLabelCallback extends r7.j_2 implements q7.l_2 {
    public static final DevelopLabelCallback INSTANCE = new DevelopLabelCallback();

    public DevelopLabelCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        String result = (String) obj;
        // The raw response is logged before parsing, even when it is null.
        UserHelper.INSTANCE.log(r7.i_2.h(result, "UserHelper getUserDevelopLabelApi >> "));
        if (result != null) {
            Object parsed;
            try {
                parsed = new JSONObject(result);
            } catch (Throwable e) {
                parsed = r7.t_2.n(e);
            }
            // A parse failure leaves the stored label untouched. A response without "label" stores
            // "0", the same default getDevelopLabel uses.
            if (!(parsed instanceof h7.i_2.a_2)) {
                JSONObject json = (JSONObject) parsed;
                String label = json.optString("label", "0");
                PrefsStore.INSTANCE.putValue("USER_DEVELOP_LABEL", (Object) label);
            }
        }
        return h7.v_2.a;
    }
}
