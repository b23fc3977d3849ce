package viewability;

/**
 * Marker for what {@link ViewInfoProvider#traverseViews} hands each view to.
 */
public interface Visitor {
}
