package adlistener;

import android.view.View;

public interface BannerListener extends AdErrorListener {
    /** The loaded banner view, ready to be added to the layout. */
    void onReturnView(View view);

    void onAdClicked(String adUnitId);
}
