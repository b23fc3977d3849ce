package sdk;

/**
 * Settings handed to OETAManager.initSDK.
 */
public final class SdkConfig {
    public boolean debug;
    /**
     * Server time in seconds, taken from the last response envelope; 0 until one arrives.
     */
    public long timestamp;
    public SdkEventHandler eventHandler;
}
