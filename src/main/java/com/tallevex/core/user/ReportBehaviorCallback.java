/*
 * Response handler for a behavior report: it ignores its argument and only logs a success line
 * through UserHelper.log.
 */
package com.tallevex.core.user;

public final class ReportBehaviorCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ReportBehaviorCallback INSTANCE = new ReportBehaviorCallback();

    public ReportBehaviorCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        UserHelper.INSTANCE.log("ReportEventJobManager reportUserBehavior success");
        return kotlin.Unit.INSTANCE;
    }
}
