// Stand-in for a Firebase-components deferred value (local name inject.Deferred) with its nested
// Handler, used by app.task.DispatchRunnable case 3.
package inject;

public interface Deferred {
    interface Handler {
        void handle(ValueProvider provider);
    }
}
