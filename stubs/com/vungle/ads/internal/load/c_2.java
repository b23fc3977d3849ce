// Stand-in for a Vungle SDK class (R8 name c_2), used by app.task.DispatchRunnable case 12.
package com.vungle.ads.internal.load;

public class c_2 {
    public static void a(c_2 receiver, a_2 argument) {
    }
}
