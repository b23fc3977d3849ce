package com.tallevex.core.user;

/**
 * Handles a successful batch event report.
 */
public final class ReportEventsSuccessHandler extends r7.j_2 implements q7.l_2 {
    public final q7.l_2<Boolean, h7.v_2> callback;

    public ReportEventsSuccessHandler(q7.l_2<? super Boolean, h7.v_2> callback) {
        super(1);
        this.callback = (q7.l_2<Boolean, h7.v_2>) callback;
    }

    @Override
    public final Object invoke(Object obj) {
        String s = (String)obj;
        callback.invoke(Boolean.TRUE);
        UserHelper userHelper = UserHelper.instance;
        userHelper.log(r7.i_2.h(Integer.valueOf(ReportEventJobManager.INSTANCE.getTraceEventList().size()), "ReportEventJobManager postEventsList success>>"));

        return h7.v_2.a;
    }
}
