// Stand-in for a Firebase-components optional provider (local name components.DeferredProvider),
// used by app.task.DispatchRunnable case 3.
package components;

import inject.Deferred;
import inject.ValueProvider;

public final class DeferredProvider {
    public static final ValueProvider EMPTY = () -> null;

    public ValueProvider delegate = EMPTY;
    public Deferred.Handler handler;
}
