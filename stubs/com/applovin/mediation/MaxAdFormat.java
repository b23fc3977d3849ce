// Stand-in for AppLovin MAX's MaxAdFormat (com.applovin.mediation.MaxAdFormat): the ad formats the app uses.
package com.applovin.mediation;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", "320x50");
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC", "300x250");
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTERSTITIAL", "fullscreen");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", "fullscreen");

    private final String label;
    private final String size;

    private MaxAdFormat(String label, String size) {
        this.label = label;
        this.size = size;
    }

    public String getLabel() {
        return label;
    }

    /** The format's size in dp, e.g. "320x50"; callers only print it. */
    public Object getSize() {
        return size;
    }

    @Override
    public String toString() {
        return label;
    }
}
