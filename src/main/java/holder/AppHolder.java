package holder;

import android.app.Application;

/**
 * Holds the running Application (set by app.sdk.App) and answers the game's GetAppVersion.
 */
public final class AppHolder {
    public static Application app;

    /**
     * The app's versionName, or "1.0" when it cannot be read.
     */
    public static String getAppVersion() {
        try {
            String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            if (versionName != null) {
                return versionName;
            }
        } catch (Exception e) {
        }
        return "1.0";
    }
}
