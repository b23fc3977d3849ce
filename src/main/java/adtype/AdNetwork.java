package adtype;

/** Ad networks that AdvertManager keeps a provider and an init flag for. */
public enum AdNetwork {
    APPLOVIN,
    FACEBOOK,
    ADMOB
}
