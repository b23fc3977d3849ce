// Stand-in for the Open Measurement SDK's tracked ad-view reference (local name
// tracking.TrackedViewRef), read by viewability.RootViewCollector.
package tracking;

import android.view.View;

import java.lang.ref.WeakReference;

public final class TrackedViewRef {
    public final WeakReference<View> viewRef;

    public TrackedViewRef(View view) {
        this.viewRef = new WeakReference<>(view);
    }
}
