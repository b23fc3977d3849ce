/*
 * Holds no state: invoke builds a new prepared POST on every call, which AsyncRunner.call casts to
 * BaseRequest and then sends.
 */
package share;

import com.tallevex.core.request.PostRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the request for the user's referral data (ANameBindUser).
 */
public final class BindUserApi extends Lambda implements Function0 {
    public static final BindUserApi INSTANCE = new BindUserApi();

    /**
     * Lambda's arity, matching invoke's zero arguments.
     */
    public BindUserApi() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PostRequest().setUrl("/service/share/getBindUser").prepareHeaders();
    }
}
