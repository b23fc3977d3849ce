/*
 * Builds a POST request to /service/userBehavior/report carrying one behavior record and returns
 * it after prepareHeaders. Each invoke stamps a fresh time, so reusing one instance reports the
 * same behavior at a new time.
 */
package com.tallevex.core.user;

import org.json.JSONArray;
import org.json.JSONObject;

import com.tallevex.core.request.BaseRequest;
import com.tallevex.core.request.PostRequest;

public final class ReportBehaviorTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final String behavior;

    public ReportBehaviorTask(String status) {
        super(0);
        this.behavior = status;
    }

    @Override
    public final Object invoke() {
        try {
            String status = this.behavior;
            BaseRequest request = new PostRequest().setUrl("/service/userBehavior/report");
            JSONArray behaviors = new JSONArray();
            // One record, e.g. for behavior "open": {"time": current epoch millis, "behavior":
            // "open", "value": 1}, wrapped in a one-element behaviors array.
            JSONObject behavior = new JSONObject();
            behavior.put("time", System.currentTimeMillis());
            behavior.put("behavior", status);
            behavior.put("value", 1);
            behaviors.put(behavior);
            request.putParam("behaviors", behaviors);
            return request.prepareHeaders();
        } catch (Throwable thrown) {
            // Any failure, including a checked JSONException, reaches the caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked JSON exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
