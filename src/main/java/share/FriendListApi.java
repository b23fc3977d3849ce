/*
 * Each invoke returns a fresh prepared POST that adds no parameters of its own; sending, envelope
 * checks and errors all happen in AsyncRunner.call.
 */
package share;

import com.tallevex.core.request.PostRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the request for the user's friend list (ANameFriendList).
 */
public final class FriendListApi extends Lambda implements Function0 {
    /**
     * Shared, since the object holds no state.
     */
    public static final FriendListApi INSTANCE = new FriendListApi();

    public FriendListApi() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PostRequest().setUrl("/service/share/friendList").prepareHeaders();
    }
}
