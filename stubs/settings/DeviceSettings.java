// Stand-in for the Open Measurement SDK's device settings (local name settings.DeviceSettings), read
// by viewability.RootViewCollector.
package settings;

import android.app.UiModeManager;

public final class DeviceSettings {
    private DeviceSettings() {
    }

    /** The device's UiModeManager, set at start-up; null when not set. */
    public static UiModeManager uiModeManager;
    /** 1 = no output device, 2 = output device present or not known. */
    public static int outputDeviceStatus = 2;
}
