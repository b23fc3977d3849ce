// Stand-in for a Firebase-components provider (local name inject.ValueProvider), used by
// app.task.DispatchRunnable cases 3 and 4.
package inject;

public interface ValueProvider {
    Object get();
}
