package app.sdk;

import logging.Logger;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.json.JSONObject;

/**
 * Replaces the banner container inside bannerLayout with a fresh one that holds the given view.
 * It must run on the UI thread.
 */
public final class BannerViewTask implements Runnable {
    public final SdkBridge host;
    public final JSONObject bannerJson;
    public final RelativeLayout.LayoutParams params;
    public final View view;

    public BannerViewTask(SdkBridge host, JSONObject bannerJson, RelativeLayout.LayoutParams params, ViewGroup view) {
        this.host = host;
        this.bannerJson = bannerJson;
        this.params = params;
        this.view = view;
    }

    @Override
    public void run() {
        Logger.log("add banner view" + bannerJson.toString());
        host.adLayout.removeAllViews();
        host.bannerLayout.removeAllViews();
        // Recreate the banner container, keeping the previous background
        Drawable drawable = host.adLayout.getBackground();
        // The background must be read before this field is reassigned, or the old drawable is
        // lost.
        host.adLayout = new FrameLayout(host.activity);
        host.adLayout.setLayoutParams(params);
        host.adLayout.setVisibility(View.VISIBLE);
        if (drawable != null) {
            host.adLayout.setBackground(drawable);
        }
        // The view fills the container both ways.
        LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        host.adLayout.addView(view, lparam);
        host.bannerLayout.addView(host.adLayout);
    }
}
