// Stand-in for a Vungle SDK class (R8 name a_2), the argument of app.task.DispatchRunnable case 12.
package com.vungle.ads.internal.load;

public class a_2 {
}
