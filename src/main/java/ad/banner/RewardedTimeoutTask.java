package ad.banner;

import com.applovin.mediation.ads.MaxRewardedAd;

import kotlin.Unit;

import app.advert.AdvertManager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Timeout task that drops a rewarded ad still loading and schedules a retry. */
public final class RewardedTimeoutTask extends Lambda implements Function0 {

    /** The owner. */
    public final RewardedAdController owner;

    /**
     * Constructor.
     *
     * @param owner The RewardedAdController instance.
     */
    public RewardedTimeoutTask(RewardedAdController owner) {
        super(0);
        this.owner = owner;
    }

    /**
     * Invoke function.
     *
     * @return Always returns Unit.INSTANCE.
     */
    @Override
    public Object invoke() {
    	RewardedAdController instance = owner;
        // 2 = 加载中
        if (instance.adState == 2) {
            AdvertManager.log(Intrinsics.stringPlus("MAX_INIT>>ADRwdView", " startTask invoke by timeout>>"));
            instance.stopTask();
            MaxRewardedAd maxRewardedAd = instance.rewardedAd;
            if (maxRewardedAd != null) {
                maxRewardedAd.destroy();
            }
            // The field is cleared so nothing reuses the destroyed instance before the retry runs.
            instance.rewardedAd = null;
            instance.scheduleRetry(11, 9105);
        }
        return Unit.INSTANCE;
    }
}
