package app.sdk;

import sdk.SdkEventHandler;

/**
 * An event handler bound to one bridge. It overrides no handler methods itself.
 */
public final class OwnerHolder implements SdkEventHandler {
    public final SdkBridge host;

    public OwnerHolder(SdkBridge host) {
        this.host = host;
    }
}
