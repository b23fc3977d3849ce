// Stand-in for a Vungle SDK class (R8 name r$a, imported as a top-level name), used by
// app.task.DispatchRunnable case 9.
package com.vungle.ads;

public class r$a {
    public static void a(r receiver, e1_2 argument) {
    }
}
