package viewability;

import android.view.View;

import org.json.JSONObject;

/**
 * Gives a view's geometry as JSON and walks the views below a root, handing each to a visitor.
 */
public interface ViewInfoProvider {
    JSONObject getViewInfo(View view);

    void traverseViews(View root, JSONObject parentView, Visitor visitor, boolean sortByZ, boolean obstructed);
}
