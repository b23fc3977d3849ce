// Stand-in for a Vungle SDK class (R8 name k0_2$b, imported as a top-level name), used by
// app.task.DispatchRunnable case 10.
package com.vungle.ads;

public class k0_2$b {
    public static void b(k0_2 receiver, e1_2 argument) {
    }
}
