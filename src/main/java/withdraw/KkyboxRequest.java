package withdraw;

import com.tallevex.core.request.BaseRequest;
import com.tallevex.core.request.PostRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

/**
 * Builds the request that checks whether a withdrawal is possible (ANameCanEx); the game's JSON
 * fields are the body parameters.
 */
public final class KkyboxRequest extends Lambda implements Function0 {
    public final String json;

    public KkyboxRequest(String json) {
        super(0);
        this.json = json;
    }

    @Override
    public final Object invoke() {
        return build("/service/withdraw/check", json);
    }

    static BaseRequest build(String path, String json) {
        BaseRequest request = new PostRequest().setUrl(path);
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
