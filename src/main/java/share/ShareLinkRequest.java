/*
 * Built per call with a platform name, which invoke sends as the "platform" body parameter before
 * finishing the request with prepareHeaders.
 */
package share;

import com.tallevex.core.request.BaseRequest;
import com.tallevex.core.request.PostRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the request for a share link on the given platform (ANameShareLink).
 */
public final class ShareLinkRequest extends Lambda implements Function0 {
    /**
     * Kept as given, with no null or value check before it is sent.
     */
    public final String platform;

    public ShareLinkRequest(String platform) {
        super(0);
        this.platform = platform;
    }

    @Override
    public final Object invoke() {
        BaseRequest request = new PostRequest().setUrl("/service/share/link");
        request.putParam("platform", platform);
        return request.prepareHeaders();
    }
}
