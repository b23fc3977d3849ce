package util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Answers the game's IsNotch call.
 */
public final class NotchUtil {

    /**
     * True when the window reports a display cutout (API 28 and above); false before the window is
     * attached and on older devices.
     */
    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }
}
