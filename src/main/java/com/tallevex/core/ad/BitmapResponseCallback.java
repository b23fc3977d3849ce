/*
 * Adapts an OkHttp callback into a bitmap listener. The response body is decoded into a Bitmap and
 * handed over, while a network failure or a non-2xx status hands over null. OkHttp calls these
 * methods on its own worker thread, so the listener runs there too.
 */
package com.tallevex.core.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.advert.AdvertManager;

import com.applovin.mediation.listener.IOTSimpleListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapResponseCallback implements Callback {
    public final IOTSimpleListener<Bitmap> listener;

    public BitmapResponseCallback(IOTSimpleListener<Bitmap> iOTSimpleListener) {
        this.listener = iOTSimpleListener;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(iOException, "e");
        AdvertManager.log(Intrinsics.stringPlus("loadOTUrl.onFailure>>", iOException.getMessage()));
        // The listener gets null here, so it must treat null as a failed load.
        this.listener.onCallback(null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // A null body gives no callback; a non-2xx response is closed and answered null, as onFailure.
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                // bytes() reads the full body into memory and closes it.
                byte[] bytes = body.bytes();
                // decodeByteArray returns null for data it cannot decode, so a 2xx response can
                // still deliver null.
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                AdvertManager.log("loadOTUrl.success>>");
                this.listener.onCallback(decodeByteArray);
            }
        } else {
            response.close();
            this.listener.onCallback(null);
        }
    }
}
