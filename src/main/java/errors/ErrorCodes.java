package errors;

/** Base trace codes of the ad error kinds. */
public final class ErrorCodes {

    /**
     * Kinds: 3 interstitial load failed (9001), 11 rewarded load timed out (9105, the timeout's own
     * code), 13 rewarded load failed and 14 rewarded display failed (810000, the base the listener
     * codes of those failures use).
     */
    public static int codeOf(int kind) {
        switch (kind) {
            case 11:
                return 9105;
            case 13:
            case 14:
                return 810000;
            default:
                return 9001;
        }
    }
}
