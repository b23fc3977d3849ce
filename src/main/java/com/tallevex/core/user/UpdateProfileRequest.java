/*
 * Builds a profile update POST whose URL depends on the map it holds, copies every map entry into
 * the request params, and returns it after prepareHeaders.
 */
package com.tallevex.core.user;

import java.util.LinkedHashMap;
import java.util.Map;

import com.tallevex.core.request.BaseRequest;
import com.tallevex.core.request.PostRequest;

public final class UpdateProfileRequest extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Map<String, Object> params;

    public UpdateProfileRequest(Map<String, Object> params) {
        super(0);
        this.params = params;
    }

    @Override
    public final Object invoke() {
        Map mJson = this.params;
        // Presence of "name" picks updateName even with other keys, e.g. {"name": "A", "headId":
        // 3}; any other map, even an empty one, goes to updateHead.
        String str = mJson.containsKey("name")
                ? "/service/user/updateName"
                : "/service/user/updateHead";
        BaseRequest request = new PostRequest().setUrl(str);
        if (request.params == null) {
            request.params = new LinkedHashMap();
        }
        Map map = request.params;
        if (map != null) {
            map.putAll(mJson);
        }
        return request.prepareHeaders();
    }
}
