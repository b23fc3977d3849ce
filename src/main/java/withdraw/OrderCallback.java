package withdraw;

import com.tallevex.core.user.UserHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Success block that only logs; the reply to the game goes through the JsonCallback.
 */
public final class OrderCallback extends Lambda implements Function1 {
    public static final OrderCallback INSTANCE = new OrderCallback();

    public OrderCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        UserHelper.INSTANCE.log("WithdrawManager commitOrder success>>" + obj);
        return Unit.INSTANCE;
    }
}
