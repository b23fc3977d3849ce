/*
 * Base for OkHttp requests: collects parameters, resolves the URL and fills one shared
 * Request.Builder. The expected order is putParam or putParams, then setUrl, then prepareHeaders,
 * then buildCall. prepareHeaders first runs the subclass's fillBody, which needs the URL and
 * params already set, and then adds the token and common headers. buildCall turns the builder into
 * a Call on AsyncRunner.httpClient. Both methods throw if AsyncRunner's bridge or client was never
 * set.
 */
package com.tallevex.core.request;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import runner.AsyncRunner;

import kotlin.text.StringsKt;

import com.tallevex.core.bridge.SDKBridge;

public abstract class BaseRequest {
    /**
     * This map stays null until the first put. Insertion order is kept, and it becomes the order
     * of the JSON keys.
     */
    public LinkedHashMap<String, Object> params;
    /**
     * Sent as the x-ts-ver header; it is "0" unless a subclass changes it.
     */
    public String tsVersion;
    /**
     * addHeader appends rather than replaces, so running prepareHeaders twice adds each header
     * twice.
     */
    public Request.Builder requestBuilder = new Request.Builder();
    /**
     * This stays empty until setUrl is called. OkHttp rejects an empty URL when fillBody sets it
     * on the builder.
     */
    public String url = "";
    public boolean useToken = true;
    /**
     * Holds the token added as a header; it stays "" when none was added.
     */
    public String token = "";

    public abstract void fillBody();

    public BaseRequest() {this.tsVersion = "0";}

    /**
     * Putting an existing key replaces its value but keeps its original position.
     */
    public final void putParam(String str, Object obj) {
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(obj, "value");
        if (this.params == null) {
            this.params = new LinkedHashMap<>();
        }
        LinkedHashMap<String, Object> linkedHashMap = this.params;
        if (linkedHashMap != null) {
            linkedHashMap.put(str, obj);
        }
    }

    public final BaseRequest prepareHeaders() {
        fillBody();
        // The token header is added only when useToken is set and the bridge returns a non-empty
        // token.
        if (this.useToken) {
            SDKBridge mISDKBridge3 = AsyncRunner.sdkBridge;
            if (mISDKBridge3 == null) {
                // This throws UninitializedPropertyAccessException when AsyncRunner.sdkBridge was
                // never set.
                Intrinsics.throwUninitializedPropertyAccessException("mISDKBridge");
                throw null;
            }
            if (!TextUtils.isEmpty(mISDKBridge3.getSDKUToken())) {
                SDKBridge mISDKBridge4 = AsyncRunner.sdkBridge;
                if (mISDKBridge4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mISDKBridge");
                    throw null;
                }
                String sdkuToken = mISDKBridge4.getSDKUToken();
                this.requestBuilder.addHeader("token",sdkuToken).build();
                this.token = sdkuToken;
            }
        }
        SDKBridge mISDKBridge5 = AsyncRunner.sdkBridge;
        if (mISDKBridge5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mISDKBridge");
            throw null;
        }
        JSONObject jSONObject = mISDKBridge5.getCommonParam();
        // optString gives "" for a missing key, so the pkg, pvc and svc headers are always added,
        // though they may be empty.
        String optString = jSONObject.optString("pkg");
        Intrinsics.checkNotNullExpressionValue(optString, "it.optString(\"pkg\")");
        this.requestBuilder.addHeader("pkg", optString);
        String optString2 = jSONObject.optString("pvc");
        Intrinsics.checkNotNullExpressionValue(optString2, "it.optString(\"pvc\")");
        this.requestBuilder.addHeader("pvc", optString2);
        String optString3 = jSONObject.optString("svc");
        Intrinsics.checkNotNullExpressionValue(optString3, "it.optString(\"svc\")");
        this.requestBuilder.addHeader("svc", optString3);
        this.requestBuilder.addHeader("x-ts-ver", this.tsVersion);
        return this;
    }

    public final Call buildCall() {
        OkHttpClient mOkHttpClient = AsyncRunner.httpClient;
        if (mOkHttpClient != null) {
            // The Request is built from the builder's current state, so the URL, body and headers
            // must all be in place beforehand.
            return mOkHttpClient.newCall(requestBuilder.build());
        }
        Intrinsics.throwUninitializedPropertyAccessException("mOkHttpClient");
        throw null;
    }

    public final void putParams(JSONObject jSONObject) {
        Intrinsics.checkNotNullParameter(jSONObject, "mJson");
        if (this.params == null) {
            this.params = new LinkedHashMap<>();
        }
        Iterator<String> keys = jSONObject.keys();
        Intrinsics.checkNotNullExpressionValue(keys, "mJson.keys()");
        while (keys.hasNext()) {
            String next = keys.next();
            Object opt = jSONObject.opt(next);
            // Keys already present are overwritten in place rather than moved to the end.
            if (opt != null) {
                LinkedHashMap<String, Object> linkedHashMap = this.params;
                if (linkedHashMap != null) {
                    Intrinsics.checkNotNullExpressionValue(next, "key");
                    linkedHashMap.put(next, opt);
                }
            }
        }
    }

    public final BaseRequest setUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        // Relative paths are resolved against the default API host
        this.url = (StringsKt.startsWith(str, "http", false) || StringsKt.startsWith(str, "https", false)) ? str : Intrinsics.stringPlus("https://api.adserver.example", str);
        return this;
    }
}
