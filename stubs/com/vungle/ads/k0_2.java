// Stand-in for a Vungle SDK class (R8 name k0_2), used by app.task.DispatchRunnable case 10.
package com.vungle.ads;

public class k0_2 {
}
