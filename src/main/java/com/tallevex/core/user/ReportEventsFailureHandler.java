package com.tallevex.core.user;

/**
 * Handles a failed batch event report.
 */
public final class ReportEventsFailureHandler extends r7.j_2 implements q7.p_2 {
    public final q7.l_2<Boolean, h7.v_2> callback;

    public ReportEventsFailureHandler(q7.l_2<? super Boolean, h7.v_2> callback) {
        super(2);
        this.callback = (q7.l_2<Boolean, h7.v_2>) callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj02) {
        int i = ((Number)obj).intValue();
        String s = (String)obj02;
        r7.i_2.e(s, "$noName_1");
        callback.invoke(Boolean.FALSE);
        return h7.v_2.a;
    }
}
