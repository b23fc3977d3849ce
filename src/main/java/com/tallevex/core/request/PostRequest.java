/*
 * POST request that serialises parameters to a JSON body (application/json; charset=utf-8) and
 * sets it with the URL on the shared builder. Each body it builds is logged with the URL through
 * SDKBridge.printSDKLog. fillBody, run by prepareHeaders, merges params into the bridge's common
 * parameters, while postJson sends params alone. Both write the URL and body to the same builder,
 * so whichever runs last decides what is sent. Exceptions are rethrown unchecked via sneakyThrow.
 */
package com.tallevex.core.request;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import runner.AsyncRunner;

import com.tallevex.core.bridge.SDKBridge;
import com.tallevex.core.builder.StringBuilderFactory;

public final class PostRequest extends BaseRequest {

    /**
     * Returns this for chaining; setUrl must run first, since the builder rejects an empty URL.
     */
    public final BaseRequest postJson() {
        try {
            JSONObject mJson = new JSONObject();
            LinkedHashMap<String, Object> params = this.params;
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // JSONObject.put throws for NaN or infinite doubles, and that exception is
                    // rethrown.
                    mJson.put(entry.getKey(), entry.getValue());
                }
            }
            String jSONObject = mJson.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject, "mJson.toString()");
            MediaType mediaType = MediaType.Companion.parse("application/json; charset=utf-8");
            Intrinsics.checkNotNull(mediaType);
            RequestBody body = RequestBody.Companion.create(jSONObject, mediaType);
            Request.Builder builder = this.requestBuilder;
            String str = this.url;
            // OkHttp throws IllegalArgumentException here when the url is empty or is not an http
            // or https URL.
            builder.url(str).post(body).build();
            SDKBridge mISDKBridge = AsyncRunner.sdkBridge;
            if (mISDKBridge == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mISDKBridge");
                throw null;
            }
            mISDKBridge.printSDKLog(StringBuilderFactory.create("PostRequest().buildRequest>>").append(this.url).append(" || ")
                    .append(mJson).toString());
            return this;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public void fillBody() {
        try {
            SDKBridge mISDKBridge = AsyncRunner.sdkBridge;
            if (mISDKBridge == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mISDKBridge");
                throw null;
            }
            // Params override common keys, e.g. common {pkg:a} with params {pkg:b} sends pkg b.
            JSONObject mJson = mISDKBridge.getCommonParam();
            LinkedHashMap<String, Object> linkedHashMap = this.params;
            if (linkedHashMap != null) {
                for (Map.Entry<String, Object> entry : linkedHashMap.entrySet()) {
                    mJson.put(entry.getKey(), entry.getValue());
                }
            }
            String mJsonStr = mJson.toString();
            Intrinsics.checkNotNullExpressionValue(mJsonStr, "mJson.toString()");
            MediaType mediaType = MediaType.Companion.parse("application/json; charset=utf-8");
            Intrinsics.checkNotNull(mediaType);
            RequestBody body = RequestBody.Companion.create(mJsonStr, mediaType);
            Request.Builder builder = this.requestBuilder;
            String ur = this.url;
            builder.url(ur).post(body).build();
            SDKBridge mISDKBridge2 = AsyncRunner.sdkBridge;
            if (mISDKBridge2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mISDKBridge");
                throw null;
            }
            StringBuilder sb = StringBuilderFactory.create("PostRequest().buildRequest>>");
            // The log shows the whole merged body, common parameters included.
            sb.append(this.url).append(" || ").append(mJson);
            mISDKBridge2.printSDKLog(sb.toString());
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure lets the throwable leave unchanged while callers write throw sneakyThrow(th).
        throw (T) thrown;
    }

}
