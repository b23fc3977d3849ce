/*
 * Runnable that, when run, adds the given layout to the host activity's content with the given
 * parameters; addContentView stacks it over the existing content instead of replacing it.
 */
package app.sdk;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class AddViewTask implements Runnable {
    public final SdkBridge host;
    public final RelativeLayout layout;
    public final FrameLayout.LayoutParams params;

    public AddViewTask(SdkBridge host, RelativeLayout layout, FrameLayout.LayoutParams params) {
        this.host = host;
        this.layout = layout;
        this.params = params;
    }

    @Override
    public void run() {
        host.activity.addContentView(layout, params);
    }
}
