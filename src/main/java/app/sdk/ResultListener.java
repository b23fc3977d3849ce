package app.sdk;

/**
 * The engine's receiver of SDK replies: method name, original request JSON, code (1 = success)
 * and data.
 */
public interface ResultListener {
    void onResult(String method, String requestJson, int code, String data);
}
