// Stand-in for a Firebase-components lazy set (local name components.LazyValueSet), used by
// app.task.DispatchRunnable case 4.
package components;

import inject.ValueProvider;

import java.util.Collection;
import java.util.HashSet;

public final class LazyValueSet {
    /** Null until the set is resolved. */
    public Collection<Object> values;
    public final Collection<ValueProvider> providers = new HashSet<>();
}
