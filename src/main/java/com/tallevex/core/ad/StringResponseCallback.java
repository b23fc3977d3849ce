/*
 * Adapts an OkHttp callback to a string listener that is called only with the text of a successful
 * response that has a body.
 */
package com.tallevex.core.ad;

import com.applovin.mediation.listener.IOTSimpleListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

public final class StringResponseCallback implements Callback {
    public final IOTSimpleListener<String> listener;

    public StringResponseCallback(IOTSimpleListener<String> iOTSimpleListener) {
        this.listener = iOTSimpleListener;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        // A network failure only checks its arguments; the listener is not called, unlike
        // BitmapResponseCallback, which passes null.
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(iOException, "e");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Non-2xx responses and a null body also produce no callback; body.string() reads the
        // whole body into memory and closes it.
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                // string() decodes with the charset from Content-Type and falls back to UTF-8.
                this.listener.onCallback(body.string());
            }
        } else {
            response.close();
        }
    }
}
