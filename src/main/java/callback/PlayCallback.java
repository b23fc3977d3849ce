package callback;

import android.view.View;

import com.applovin.mediation.ads.OTAdFullActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Result of {@code OTFullAd.playMedia} in {@link OTAdFullActivity}: 1 = video completed (reward
 * already granted), so the close button shows; 0 = no cached video, -1 = playback error: both fall
 * back to the image with the countdown, which grants the reward at its end.
 */
public final class PlayCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final OTAdFullActivity activity;

    public PlayCallback(OTAdFullActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Integer code) {
        if (code == 1) {
            activity.closeButton.setVisibility(View.VISIBLE);
        } else {
            if (code == -1) activity.videoView.setVisibility(View.GONE);
            activity.startCountdown();
        }
        return Unit.INSTANCE;
    }
}
