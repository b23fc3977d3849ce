package adtype;

/**
 * Ad slot types. AdConfig.getAdIdByType maps AD_BANNER, AD_NATIVE, AD_NATIVE_2, AD_INTERSTITIAL
 * and AD_RWD to their configured placement keys, and each *_MANUAL type uses the site it is given.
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
