package adrequest;

/**
 * One ad request: the site the game asked for, and the slot AdRequestChecker resolved it to.
 */
public class AdRequest {
    /** 0 = ok, otherwise the error code set by AdRequestChecker. */
    public int code;
    /** The placement the game asked for, such as "rewarded_1". */
    public String site = "";
    /** The MAX ad unit id (the config's "access"). */
    public String adUnitId = "";
    /** The config slot name, such as "banner_1" or "mrec_1". */
    public String adType = "";
    public int adLevel;
    public int width;
    public int height;
    /** Trace error code; -1 means none. */
    public int errorCode = -1;
    /** Load duration in ms, sent with ad_rv_fill. */
    public long fillTime;

    public AdRequest(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "AdRequest(code=" + code + ", site=" + site + ", adUnitId=" + adUnitId + ", adType=" + adType
                + ", adLevel=" + adLevel + ", width=" + width + ", height=" + height + ", errorCode=" + errorCode
                + ", fillTime=" + fillTime + ')';
    }
}
