/*
 * Full-screen activity that shows a cached OTFullAd, looked up by the unit id passed in the "data"
 * intent extra. Interstitials ("int_type", also used when "type" is missing) show an image with a
 * ten-second countdown before a close button appears. Other types hand playback to the ad through
 * PlayCallback. Creation reports the display to the ad's listener, and pause and resume pause and
 * restart a visible video. Destruction removes the ad from the cache, stops playback, reports the
 * ad hidden and detaches its listener.
 */
package com.applovin.mediation.ads;

import callback.PlayCallback;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.applovin.mediation.OTAdsManager;
import com.applovin.mediation.listener.IOTFullAdListener;
import com.tallevex.core.R;

public final class OTAdFullActivity extends Activity {

    public final String logTag = "appOTMediationAdapter OTAdFullActivity";
    public ImageView image;
    public TextView timeText;
    public ImageView closeButton;
    public FullVideoView videoView;
    public Runnable countdownTask;
    /**
     * Starting value of the countdown; each tick lowers it by one until it reaches 0.
     */
    public int secondsLeft = 10;
    public boolean firstResumeSkipped;

    public String unitId = "";
    public String adType = "";
    public OTFullAd currentAd;

    @Override

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Window features must be requested before setContentView, which is why this block
            // comes first; any failure is only logged and the layout still loads.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            hideNavigationBar();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams windowParams = getWindow().getAttributes();
                // On API 28 and above, SHORT_EDGES lets the ad draw into the display cutout area.
                windowParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(windowParams);
            }
        } catch (Exception e) {
            OTAdsManager.INSTANCE.logDebug(logTag + " setActivityFull():" + e.getMessage());
        }

        setContentView(R.layout.ot_full_activity);

        if (getIntent() == null) {
            finish();
        } else {
            String id = getIntent().getStringExtra("data");
            if (id == null) id = "";
            unitId = id;

            String type = getIntent().getStringExtra("type");
            if (type == null) type = "int_type";
            adType = type;

            // currentAd must be set before bindViews, which hands the layout's video view to this
            // ad.
            currentAd = OTAdsManager.INSTANCE.getFullAdCache().get(unitId);
        }

        // Views are bound before the countdown or playback starts, because startCountdown uses
        // image and timeText.
        bindViews();

        if ("int_type".equals(adType)) {
            startCountdown();
        } else {
            OTFullAd ad = currentAd;
            if (ad != null) ad.playMedia(new PlayCallback(this));
        }

        OTFullAd ad = currentAd;
        if (ad != null) {
            IOTFullAdListener listener = ad.adListener;
            // Display is reported for both ad types once presentation has started.
            if (listener != null) listener.intAdDisplay();
        }

        OTAdsManager.INSTANCE.logDebug(" onCreate>>" + logTag);
    }

    @Override

    public final void onDestroy() {
        super.onDestroy();
        OTAdsManager.INSTANCE.logDebug(" onDestroy>>" + logTag);

        if (countdownTask != null) {
            // Removing the pending tick keeps the countdown Runnable from touching views after the
            // activity is gone.
            timeText.removeCallbacks(countdownTask);
        }
        countdownTask = null;

        String id = unitId;

        // The cache entry is removed rather than read, so this ad cannot be shown again from the
        // cache, and the hidden callback fires only when an entry was found.
        OTFullAd ad = OTAdsManager.INSTANCE.getFullAdCache().remove(id);
        if (ad != null) {
            ad.seekPosition = 0;
            VideoView view = ad.videoView;
            if (view != null) view.stopPlayback();
            IOTFullAdListener listener = ad.adListener;
            if (listener != null) listener.intAdHidden();
            ad.adListener = null;
        }
    }


    //// SYSTEM

    @Override

    public final void onPause() {
        super.onPause();
        OTFullAd ad = currentAd;
        if (ad != null) {
            View view = ad.videoView;

            boolean isVisible = false;
            // The position is saved only when the video is visible and actually playing, so an
            // image-only ad or a stopped video keeps its previous seekPosition.
            if (view != null && view.getVisibility() == View.VISIBLE) isVisible = true;
            if (isVisible) {
                VideoView vv = ad.videoView;

                if (vv.isPlaying()) {
                    VideoView vv2 = ad.videoView;
                    ad.seekPosition = vv2 != null ? vv2.getCurrentPosition() : 0;

                    VideoView vv3 = ad.videoView;
                    if (vv3 != null) vv3.pause();
                }
            }
        }
    }

    @Override

    public final void onResume() {
        super.onResume();

        // The first resume follows onCreate; only later ones restart the video.
        if (!firstResumeSkipped) {
            firstResumeSkipped = true;
            return;
        }

        OTFullAd ad = currentAd;
        if (ad != null) {
            View view = ad.videoView;

            boolean isVisible = false;
            if (view != null && view.getVisibility() == View.VISIBLE) isVisible = true;
            // The video restarts only when it is visible, so image interstitials are not affected.
            if (isVisible) {
                VideoView vv = ad.videoView;
                if (vv != null) vv.start();
            }
        }
    }

    @Override

    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // System bars can reappear while the window lacks focus, so the immersive flags are
        // applied again on every focus change.
        hideNavigationBar();
    }

    // LOGIC

    public final void hideNavigationBar() {
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Throwable th) {
            OTAdsManager.INSTANCE.logDebug(logTag + " hideNavigationBar():" + th.getMessage());
        }
    }


    public final void startCountdown() {
        OTFullAd ad = currentAd;
        if (ad != null) {
            ImageView target = image;

            ad.loadImageInto(target);
        }

        // The Runnable is created once and kept in countdownTask so that onDestroy can cancel it.
        Runnable task = countdownTask;
        if (task == null) {
            task = new Runnable() {
                @Override
                public final void run() {
                    // Trace from 10: the first run, posted at once, shows 9, and each run one
                    // second later shows one less; the run that finds 0, about ten seconds in,
                    // calls onRewardCompleted, shows the close button, hides the timer and stops
                    // reposting.
                    if (secondsLeft <= 0) {
                        OTFullAd ad = currentAd;
                        if (ad != null) ad.onRewardCompleted();

                        ImageView icon = closeButton;

                        icon.setVisibility(View.VISIBLE);

                        TextView timeText = OTAdFullActivity.this.timeText;

                        timeText.setVisibility(View.INVISIBLE);
                    } else {
                        secondsLeft -= 1;

                        TextView timeText = OTAdFullActivity.this.timeText;

                        timeText.setText(String.valueOf(secondsLeft));

                        TextView timeText2 = OTAdFullActivity.this.timeText;

                        timeText2.postDelayed(this, 1000L);
                    }
                }
            };
            countdownTask = task;
        }

        TextView timer = timeText;

        if (timer.getVisibility() != View.VISIBLE) {
            TextView timer2 = timeText;

            timer2.setVisibility(View.VISIBLE);
        }

        TextView timer3 = timeText;

        timer3.setText(String.valueOf(secondsLeft));

        TextView timer4 = timeText;

        timer4.post(task);
    }

    // UI SETUP

    public final void bindViews() {
        View imgView = findViewById(R.id.mImage);
        image = (ImageView) imgView;

        View timeView = findViewById(R.id.mTvTime);
        timeText = (TextView) timeView;

        View closeView = findViewById(R.id.ivClose);
        closeButton = (ImageView) closeView;

        View videoView = findViewById(R.id.mVideoView);
        this.videoView = (FullVideoView) videoView;

        ImageView close = closeButton;

        close.setOnClickListener(v -> onCloseClick(this, v));

        ImageView img = image;

        img.setOnClickListener(v -> onImageClick(this, v));

        OTFullAd ad = currentAd;
        if (ad != null) {
            FullVideoView view = this.videoView;

            // Gives the ad the layout's video view; onPause, onResume and onDestroy then control
            // playback through ad.videoView.
            ad.videoView = view;
        }
    }

    public static final void onCloseClick(OTAdFullActivity activity, View view) {
        activity.finish();
    }

    public static final void onImageClick(OTAdFullActivity activity, View view) {
        OTFullAd ad = activity.currentAd;
        // A tap on the image is passed to the ad's click handling.
        if (ad != null) ad.clickAd();
    }
}
