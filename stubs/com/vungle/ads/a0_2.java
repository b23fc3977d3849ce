// Stand-in for a Vungle SDK class (R8 name a0_2), used by app.task.DispatchRunnable case 11.
package com.vungle.ads;

public class a0_2 {
}
