// Stand-in for a Vungle SDK class (R8 name o_2), used by app.task.DispatchRunnable case 8.
package com.vungle.ads;

public class o_2 {
    public static void b(o_2 receiver, e1_2 argument) {
    }
}
