package withdraw;

import com.tallevex.core.request.BaseRequest;
import com.tallevex.core.request.PostRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

/**
 * Builds the request that submits a withdrawal order (ANameCommitEx); the game's JSON fields
 * are the body parameters.
 */
public final class OrderRequest extends Lambda implements Function0 {
    public final String json;

    public OrderRequest(String json) {
        super(0);
        this.json = json;
    }

    @Override
    public final Object invoke() {
        BaseRequest request = new PostRequest().setUrl("/service/withdraw/order");
        JSONObject params;
        try {
            params = new JSONObject(json);
        } catch (Throwable e) {
            // Text that is not a JSON object sends the request without body parameters.
            params = null;
        }
        if (params != null) {
            request.putParams(params);
        }
        return request.prepareHeaders();
    }
}
