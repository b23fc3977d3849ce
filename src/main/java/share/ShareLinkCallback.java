package share;

import com.tallevex.core.user.UserHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Success block that only logs; the reply to the game goes through the JsonCallback.
 */
public final class ShareLinkCallback extends Lambda implements Function1 {
    public static final ShareLinkCallback INSTANCE = new ShareLinkCallback();

    public ShareLinkCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        UserHelper.INSTANCE.log("ShareManager shareLink success>>" + obj);
        return Unit.INSTANCE;
    }
}
