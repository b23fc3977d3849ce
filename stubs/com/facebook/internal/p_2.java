// Stand-in for the Facebook SDK's app-settings manager (R8 name p_2) and its nested callback b_2,
// used by app.task.DispatchRunnable case 1.
package com.facebook.internal;

public final class p_2 {
    public interface b_2 {
        void onSuccess();
    }
}
