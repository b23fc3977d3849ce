package adlistener;

/** Listener of rewarded ads; onReward comes before onClose. */
public interface RewardedListener extends AdErrorListener {
    void onShow();

    void onClick(String adUnitId);

    void onReward();

    void onClose(String adUnitId);
}
