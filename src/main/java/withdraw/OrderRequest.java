package withdraw;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
        return KkyboxRequest.build("/service/withdraw/order", json);
    }
}
