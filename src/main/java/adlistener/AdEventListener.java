package adlistener;

import android.view.View;

/** Listener of native (MREC) ads. */
public interface AdEventListener extends AdErrorListener {
    /** The loaded ad in its sized container. */
    void onAdViewReady(View view);

    void onAdClicked(String adUnitId);
}
