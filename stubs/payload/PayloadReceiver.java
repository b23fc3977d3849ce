// Stand-in for a third-party payload receiver (local name payload.PayloadReceiver), used by
// app.task.DispatchRunnable case 13.
package payload;

import java.io.Serializable;

public class PayloadReceiver {
    public static void receive(PayloadReceiver receiver, Serializable payload) {
    }
}
