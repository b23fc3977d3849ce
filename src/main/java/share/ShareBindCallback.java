package share;

import com.tallevex.core.user.UserHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Success block that only logs; the reply to the game goes through the JsonCallback.
 */
public final class ShareBindCallback extends Lambda implements Function1 {
    public static final ShareBindCallback INSTANCE = new ShareBindCallback();

    public ShareBindCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        UserHelper.INSTANCE.log("ShareManager shareBind success>>" + obj);
        return Unit.INSTANCE;
    }
}
