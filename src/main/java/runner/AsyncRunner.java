package runner;

import com.tallevex.core.bridge.SDKBridge;
import com.tallevex.core.request.BaseRequest;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import callback.JsonCallback;
import request.ApiException;
import sdk.SdkConfig;

/**
 * Runs SDK requests on one background worker thread. The request block returns a prepared
 * BaseRequest; the response is the envelope {code, msg, data} with code 0 for success. Success
 * goes to the success block (data as text) and then the JsonCallback's onSuccess; failure goes to
 * the failure block (Integer code, non-null msg) and then the JsonCallback's onError. The int
 * argument is Kotlin's default mask and only records which null arguments are defaults.
 */
public final class AsyncRunner {
    public static SDKBridge sdkBridge;
    public static OkHttpClient httpClient;

    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "AsyncRunner");
        thread.setDaemon(true);
        return thread;
    });

    public static void run(Function0 request, Function1 onSuccess, Function2 onFailure, JsonCallback callback, int defaultMask) {
        worker.execute(() -> deliver(request, onSuccess, onFailure, callback));
    }

    public static void execute(Function0 request, Function1 onSuccess, Function2 onFailure, JsonCallback callback, int defaultMask) {
        run(request, onSuccess, onFailure, callback, defaultMask);
    }

    public static void execute(Function0 request, Function1 onSuccess, Function2 onFailure) {
        run(request, onSuccess, onFailure, null, 8);
    }

    public static void launch(Function0 request, Function1 onSuccess, Function2 onFailure) {
        run(request, onSuccess, onFailure, null, 8);
    }

    public static void launch(Function0 request, Function1 onSuccess) {
        run(request, onSuccess, null, null, 12);
    }

    /**
     * Sends the request on the calling thread and returns the envelope's data (null when absent).
     * Throws ApiException for a failed call or a non-zero code.
     */
    public static String call(Function0 request) throws ApiException {
        BaseRequest prepared;
        try {
            prepared = (BaseRequest) request.invoke();
        } catch (Exception e) {
            throw new ApiException(-1, messageOf(e));
        }
        String text;
        try (Response response = prepared.buildCall().execute()) {
            if (!response.isSuccessful()) {
                throw new ApiException(response.code(), response.message());
            }
            ResponseBody body = response.body();
            text = body == null ? "" : body.string();
        } catch (ApiException e) {
            throw e;
        } catch (IOException | RuntimeException e) {
            throw new ApiException(-1, messageOf(e));
        }
        try {
            JSONObject envelope = new JSONObject(text);
            long timestamp = envelope.optLong("timestamp");
            SdkConfig config = sdkBridge == null ? null : sdkBridge.getSDKConfig();
            if (timestamp > 0 && config != null) {
                config.timestamp = timestamp;
            }
            int code = envelope.getInt("code");
            if (code != 0) {
                throw new ApiException(code, envelope.optString("msg"));
            }
            Object data = envelope.opt("data");
            return data == null || data == JSONObject.NULL ? null : data.toString();
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            throw new ApiException(-1, messageOf(e));
        }
    }

    private static void deliver(Function0 request, Function1 onSuccess, Function2 onFailure, JsonCallback callback) {
        String data;
        try {
            data = call(request);
        } catch (ApiException e) {
            String msg = messageOf(e);
            try {
                if (onFailure != null) {
                    onFailure.invoke(Integer.valueOf(e.code), msg);
                }
                if (callback != null) {
                    callback.onError(e.code, msg);
                }
            } catch (Throwable t) {
                log("AsyncRunner failure block error>>" + t);
            }
            return;
        }
        try {
            if (onSuccess != null) {
                onSuccess.invoke(data);
            }
            if (callback != null) {
                callback.onSuccess(data);
            }
        } catch (Throwable t) {
            log("AsyncRunner success block error>>" + t);
        }
    }

    private static String messageOf(Throwable t) {
        return t.getMessage() == null ? "" : t.getMessage();
    }

    private static void log(String msg) {
        if (sdkBridge != null) {
            sdkBridge.printSDKLog(msg);
        }
    }
}
