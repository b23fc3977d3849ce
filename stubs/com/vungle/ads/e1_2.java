// Stand-in for a Vungle SDK class (R8 name e1_2), the argument of app.task.DispatchRunnable cases
// 8 to 11.
package com.vungle.ads;

public class e1_2 {
}
