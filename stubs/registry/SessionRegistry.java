// Stand-in for the Open Measurement SDK's session registry (local name registry.SessionRegistry), read
// by viewability.RootViewCollector.
package registry;

import java.util.ArrayList;
import java.util.Collection;

import tracking.TrackedViewRef;

public final class SessionRegistry {
    public static SessionRegistry instance = new SessionRegistry();

    private final Collection<TrackedViewRef> sessions = new ArrayList<>();

    /** The tracked views of the live sessions; add to it to track a view. */
    public Collection<TrackedViewRef> getSessions() {
        return sessions;
    }
}
