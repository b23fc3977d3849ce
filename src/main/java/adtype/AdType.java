package adtype;

/**
 * Ad slot types. The order matters: AdConfig.getAdIdByType2 maps ordinals 1, 3, 4, 6 and 8 to their
 * configured placement keys, and each *_MANUAL type uses the site it is given.
 */
public enum AdType {
    AD_UNKNOWN,
    AD_BANNER,
    AD_BANNER_MANUAL,
    AD_NATIVE,
    AD_NATIVE_2,
    AD_NATIVE_MANUAL,
    AD_INTERSTITIAL,
    AD_INTERSTITIAL_MANUAL,
    AD_RWD,
    AD_RWD_MANUAL
}
