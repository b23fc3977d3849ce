package request;

import java.io.IOException;

/**
 * A failed request: the envelope's code and msg, or -1 and the error text when no envelope came
 * back.
 */
public class ApiException extends IOException {
    public final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
