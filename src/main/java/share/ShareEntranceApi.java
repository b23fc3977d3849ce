/*
 * A parameterless builder kept as one shared INSTANCE: invoke makes a new prepared POST per call,
 * so repeated sends never reuse a request object.
 */
package share;

import com.tallevex.core.request.PostRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the request for the share page data (ANameShareBindCanShow).
 */
public final class ShareEntranceApi extends Lambda implements Function0 {
    public static final ShareEntranceApi INSTANCE = new ShareEntranceApi();

    public ShareEntranceApi() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PostRequest().setUrl("/service/share/entrance").prepareHeaders();
    }
}
