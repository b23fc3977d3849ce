package sdk;

/**
 * Marker for the host object that receives SDK events (app.sdk.BridgeEventHandler).
 */
public interface SdkEventHandler {
}
