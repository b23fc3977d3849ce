// Stand-in for a Vungle SDK class (R8 name f), used by app.task.DispatchRunnable case 15 (and ids
// outside 0 to 14).
package com.vungle.ads.internal.ui;

import android.webkit.WebView;

public class f {
    public static void b(f receiver, WebView argument) {
    }
}
