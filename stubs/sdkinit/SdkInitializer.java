// Stand-in for the Facebook core SDK initializer (sdkinit.SdkInitializer, as the app names it): initialize does nothing.
package sdkinit;

import android.content.Context;

public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void initialize(Context context) {
    }
}
