/*
 * Keeps the constructor's code and puts it in the "code" body parameter on each invoke, so one
 * instance serves one code.
 */
package share;

import com.tallevex.core.request.BaseRequest;
import com.tallevex.core.request.PostRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the request that binds the given referral code (ANameShareBind).
 */
public final class ShareBindRequest extends Lambda implements Function0 {
    public final String id;

    /**
     * id is stored as given; nothing here checks it for null or empty.
     */
    public ShareBindRequest(String id) {
        super(0);
        this.id = id;
    }

    @Override
    public final Object invoke() {
        BaseRequest request = new PostRequest().setUrl("/service/share/bind");
        request.putParam("code", id);
        return request.prepareHeaders();
    }
}
