/*
 * Implements SdkEventHandler but only holds the bridge; it overrides no methods.
 */
package app.sdk;

import sdk.SdkEventHandler;

public final class BridgeEventHandler implements SdkEventHandler {
    public final SdkBridge host;

    public BridgeEventHandler(SdkBridge host) {
        this.host = host;
    }
}
