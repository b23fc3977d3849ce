package withdraw;

import com.tallevex.core.request.PostRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the request for the withdrawal types (first half of ANameExList).
 */
public final class KkyCfTypeApi extends Lambda implements Function0 {
    public static final KkyCfTypeApi INSTANCE = new KkyCfTypeApi();

    public KkyCfTypeApi() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PostRequest().setUrl("/service/withdraw/type").prepareHeaders();
    }
}
