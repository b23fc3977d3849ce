// Stand-in for a Firebase-components event (local name events.Event), used by
// app.task.DispatchRunnable case 5.
package events;

public class Event {
}
