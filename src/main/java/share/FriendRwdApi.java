/*
 * Only builds: invoke returns a new prepared POST each time, and a caller such as AsyncRunner.call
 * sends it and unwraps the envelope.
 */
package share;

import com.tallevex.core.request.PostRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the request for the rewards earned from friends.
 */
public final class FriendRwdApi extends Lambda implements Function0 {
    public static final FriendRwdApi INSTANCE = new FriendRwdApi();

    public FriendRwdApi() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PostRequest().setUrl("/service/share/friendRwd").prepareHeaders();
    }
}
