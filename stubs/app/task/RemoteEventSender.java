// Stand-in for the Facebook SDK's remote-service event sender, named unqualified (package app.task)
// by app.task.DispatchRunnable case 0.
package app.task;

import java.util.List;

public final class RemoteEventSender {
    public static final RemoteEventSender INSTANCE = new RemoteEventSender();

    public enum EventType {
        CUSTOM_APP_EVENTS
    }

    private RemoteEventSender() {
    }

    /** Sends the events of the given application; nothing to send to here. */
    public void sendEvents(EventType type, String applicationId, List events) {
    }
}
