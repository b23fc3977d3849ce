// Stand-in for a Vungle SDK class (R8 name r), used by app.task.DispatchRunnable case 9.
package com.vungle.ads;

public class r {
}
