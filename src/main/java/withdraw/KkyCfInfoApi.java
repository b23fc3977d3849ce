package withdraw;

import com.tallevex.core.request.PostRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the request for the withdrawal info (second half of ANameExList).
 */
public final class KkyCfInfoApi extends Lambda implements Function0 {
    public static final KkyCfInfoApi INSTANCE = new KkyCfInfoApi();

    public KkyCfInfoApi() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PostRequest().setUrl("/service/withdraw/info").prepareHeaders();
    }
}
