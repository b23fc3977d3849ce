package sdk;

/**
 * Marker for the host object that receives SDK events (app.sdk.OwnerHolder).
 */
public interface SdkEventHandler {
}
