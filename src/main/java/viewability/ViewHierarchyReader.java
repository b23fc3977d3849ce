/*
 * Describes views for a viewability walk below the root level. getViewInfo returns a view's screen
 * position and size, and traverseViews passes each direct child of a ViewGroup to the visitor with
 * this reader as the provider.
 */
package viewability;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import jsonutil.ViewRectJson;

import org.json.JSONObject;

import walker.ViewVisitor;

/**
 * Reports a view's on-screen bounds and visits its direct children, optionally ordered by
 * elevation.
 */
public final class ViewHierarchyReader implements ViewInfoProvider {
    /**
     * Every getViewInfo call reuses this array and overwrites it with the view's screen
     * coordinates.
     */
    public final int[] location = new int[2];

    @Override
    public final JSONObject getViewInfo(View view) {
        // A null view yields an all-zero rectangle.
        if (view == null) {
            return ViewRectJson.build(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        int[] location = this.location;
        view.getLocationOnScreen(location);
        return ViewRectJson.build(location[0], location[1], width, height);
    }

    @Override
    public final void traverseViews(View rootView, JSONObject parentView, Visitor visitor, boolean sortByZ, boolean obstructed) {
        // Views that are not ViewGroups have no children, so nothing is visited.
        if (!(rootView instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) rootView;
        if (sortByZ) {
            // Children are grouped by Z, and the groups are visited in ascending Z, with children
            // that share a Z keeping their child-index order. For example, children at Z 2, 0, 2
            // are visited as the second child, then the first, then the third.
            HashMap<Float, ArrayList<View>> zToChildViewMap = new HashMap<>();
            for (int i = 0; i < parent.getChildCount(); ++i) {
                View childView = parent.getChildAt(i);
                ArrayList<View> viewsAtZ = zToChildViewMap.get(childView.getZ());
                if (viewsAtZ == null) {
                    viewsAtZ = new ArrayList<>();
                    zToChildViewMap.put(childView.getZ(), viewsAtZ);
                }
                viewsAtZ.add(childView);
            }

            ArrayList<Float> orderedZs = new ArrayList<>(zToChildViewMap.keySet());
            Collections.sort(orderedZs);
            for (Float z : orderedZs) {
                for (View childView : zToChildViewMap.get(z)) {
                    ((ViewVisitor) visitor).visit(childView, this, parentView, obstructed);
                }
            }
        } else {
            // Without sorting, children are visited in child-index order.
            for (int i = 0; i < parent.getChildCount(); ++i) {
                View childView = parent.getChildAt(i);
                ((ViewVisitor) visitor).visit(childView, this, parentView, obstructed);
            }
        }
    }
}
