/*
 * When invoked, builds a POST to the ad revenue endpoint with the report JSON as its params and
 * returns the prepared request.
 */
package event;

import com.tallevex.core.request.BaseRequest;
import com.tallevex.core.request.PostRequest;

import org.json.JSONObject;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/** Builds the ad revenue report request from its JSON ({"format","revenue","network"?}). */
public final class ReportEvent extends Lambda implements Function0 {
    public final String report;

    public ReportEvent(String report) {
        super(0);
        this.report = report;
    }

    @Override
    public final Object invoke() {
        try {
            BaseRequest request = new PostRequest().setUrl("/service/report/adRevenue");
            // Malformed report JSON throws here, and the exception reaches the caller unwrapped
            // through sneakyThrow.
            request.putParams(new JSONObject(report));
            return request.prepareHeaders();
        } catch (Throwable thrown) {
            // sneakyThrow never returns; its RuntimeException return type only lets invoke be
            // written as a throw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked JSON exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
