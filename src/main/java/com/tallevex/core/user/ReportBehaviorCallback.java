package com.tallevex.core.user;

/**
 * Stateless success handler that only logs, so one shared instance serves every report.
 */
public final class ReportBehaviorCallback extends r7.j_2 implements q7.l_2 {
    public static final ReportBehaviorCallback INSTANCE = new ReportBehaviorCallback();

    public ReportBehaviorCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        UserHelper.INSTANCE.log("ReportEventJobManager reportUserBehavior success");
        return h7.v_2.a;
    }
}
