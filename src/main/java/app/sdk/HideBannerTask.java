/*
 * Runnable that empties the banner container and hides it.
 */
package app.sdk;

import android.view.View;

public final class HideBannerTask implements Runnable {
    public final SdkBridge host;

    public HideBannerTask(SdkBridge host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.adLayout.removeAllViews();
        // INVISIBLE keeps the container's space in the layout, unlike GONE.
        host.adLayout.setVisibility(View.INVISIBLE);
    }
}
