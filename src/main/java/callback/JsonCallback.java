package callback;

/**
 * Reply of one SDK call: the envelope's data on success, or its code and message on failure.
 * Implementers override onError or onFailure; both receive every failure.
 */
public interface JsonCallback {
    void onSuccess(String data);

    default void onError(int code, String msg) {
        onFailure(code, msg);
    }

    default void onFailure(int code, String msg) {
    }

    /**
     * Failure reply given as a result code and text (updateCH's "code,msg").
     */
    default void onResult(int code, String msg) {
        onError(code, msg);
    }
}
