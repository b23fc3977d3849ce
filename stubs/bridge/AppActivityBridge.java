// Stand-in for the game engine's host activity (bridge.AppActivityBridge). It plays the game
// script's part: the app's activity implements callMethod/callMethodWithResult, and every reply
// the SDK sends back (app.sdk.SdkBridge.listener) is recorded in `replies` and printed as
// "reply METHOD CODE DATA".
package bridge;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AppActivityBridge extends Activity {
    /** One reply the game received. */
    public record Reply(String method, String action, int code, String data) {
    }

    /** Every reply received in this process, oldest first. */
    public static final List<Reply> replies = new CopyOnWriteArrayList<>();

    public abstract String callMethodWithResult(String method, String json);

    public abstract void callMethod(String method, String json);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.sdk.SdkBridge.getInstance().listener = (method, action, code, data) -> {
            replies.add(new Reply(method, action, code, data));
            System.out.println("reply " + method + " " + code + " " + data);
        };
    }
}
