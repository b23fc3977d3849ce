// Stand-in for a Vungle SDK class (R8 name a_2), used by app.task.DispatchRunnable case 14.
package com.vungle.ads.internal.platform;

import device.DeviceResult;

public class a_2 {
    public static void a(a_2 receiver, DeviceResult argument) {
    }
}
