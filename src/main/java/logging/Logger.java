/*
 * Writes debug messages to logcat under the SdkBridge tag.
 */
package logging;

import android.util.Log;

public final class Logger {
    public static void log(String msg) {
        Log.d("SdkBridge", msg);
    }
}
