package adlistener;

/** Common supertype of the ad listeners: every ad load can fail with a code. */
public interface AdErrorListener {
    void onError(String adUnitId, String code);
}
