/*
 * Stateless: invoke makes a new prepared POST each call, leaving sending and reading the {code,
 * msg, data} envelope to a caller such as AsyncRunner.call.
 */
package withdraw;

import com.tallevex.core.request.PostRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the request for the withdrawal records (ANameExRecodeList).
 */
public final class KkyRecordApi extends Lambda implements Function0 {
    public static final KkyRecordApi INSTANCE = new KkyRecordApi();

    public KkyRecordApi() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PostRequest().setUrl("/service/withdraw/record").prepareHeaders();
    }
}
