// Stand-in for a Firebase-components event handler (local name events.EventHandler), used by
// app.task.DispatchRunnable case 5.
package events;

public interface EventHandler {
    void handle(Event event);
}
