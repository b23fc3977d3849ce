package withdraw;

import com.tallevex.core.user.UserHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Success block that only logs; the reply to the game goes through the JsonCallback.
 */
public final class KkyboxCallback extends Lambda implements Function1 {
    public static final KkyboxCallback INSTANCE = new KkyboxCallback();

    public KkyboxCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        UserHelper.INSTANCE.log("WithdrawManager checkIsKkyboxable success>>" + obj);
        return Unit.INSTANCE;
    }
}
