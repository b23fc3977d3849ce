// Stand-in for a Vungle SDK class (R8 name f), used by app.task.DispatchRunnable case 11.
package com.vungle.ads.internal;

import com.vungle.ads.a0_2;
import com.vungle.ads.e1_2;

public class f {
    public static void a(a0_2 receiver, e1_2 argument) {
    }
}
