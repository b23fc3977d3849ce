/*
 * Supplies the top level of a viewability walk. getViewInfo gives a zero-size rectangle tagged
 * with whether there is an output device. traverseViews finds the roots of currently visible
 * tracked views and hands each to the visitor together with the delegate, which then describes the
 * views below each root. The delegate is the ViewHierarchyReader given at construction.
 */
package viewability;

import android.app.UiModeManager;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import jsonutil.ViewRectJson;
import jsonutil.ViewRectJsonTypes;

import org.json.JSONException;
import org.json.JSONObject;

import registry.SessionRegistry;

import settings.DeviceSettings;

import tracking.TrackedViewRef;

import walker.ViewVisitor;

/**
 * Collects the root views of visible tracked views, ordered by elevation, and visits them with the
 * delegate provider.
 */
public final class RootViewCollector implements ViewInfoProvider {
    public final ViewInfoProvider delegate;

    public RootViewCollector(ViewHierarchyReader delegate) {
        this.delegate = delegate;
    }

    @Override
    public final JSONObject getViewInfo(View view) {
        // The view argument is not read; the result is always a 0,0,0,0 rectangle plus the
        // noOutputDevice flag.
        boolean noOutputDevice = false;
        JSONObject obj = ViewRectJson.build(0, 0, 0, 0);
        UiModeManager uiModeManager = DeviceSettings.uiModeManager;
        // The device category is 1 for television, 2 for normal mode, and 3 for any other mode or
        // when no UiModeManager is set. Only a television reads DeviceSettings.outputDeviceStatus;
        // every other device uses 2.
        int deviceCategory = 3;
        if (uiModeManager != null) {
            int currentModeType = uiModeManager.getCurrentModeType();
            if (currentModeType == Configuration.UI_MODE_TYPE_NORMAL) {
                deviceCategory = 2;
            } else if (currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                deviceCategory = 1;
            }
        }
        int outputDeviceStatus = deviceCategory == 1 ? DeviceSettings.outputDeviceStatus : 2;
        // noOutputDevice becomes true only when ViewRectJsonTypes.ordinalMap maps the status to 1.
        switch (ViewRectJsonTypes.ordinalMap[outputDeviceStatus - 1]) {
            case 1:
                noOutputDevice = true;
                break;
            default:
                break;
        }
        try {
            obj.put("noOutputDevice", noOutputDevice);
        } catch (JSONException e) {
            android.util.Log.e("OMIDLIB", "Error with setting output device status", e);
        }
        return obj;
    }

    /**
     * Visits each distinct root view of a visible tracked view once, lowest elevation first,
     * passing the delegate as provider. sortByZ is not read. With no registry, nothing is visited.
     */
    @Override
    public final void traverseViews(View root, JSONObject parentView, Visitor visitor, boolean sortByZ, boolean obstructed) {
        ArrayList<View> uniqueRoots = new ArrayList<>();
        SessionRegistry registry = SessionRegistry.instance;
        if (registry != null) {
            Collection<TrackedViewRef> refs = registry.getSessions();
            IdentityHashMap<View, View> rootSet = new IdentityHashMap<>(2 * refs.size() + 3);
            for (TrackedViewRef trackedViewRef : refs) {
                View child = trackedViewRef.viewRef.get();
                // A view counts as visible only if it is attached and shown, and neither it nor
                // any of its ancestors has alpha 0.
                boolean visible = child != null && child.isAttachedToWindow() && child.isShown();
                View parent = child;
                while (visible && parent != null) {
                    if (parent.getAlpha() == 0.0f) {
                        visible = false;
                        break;
                    }
                    ViewParent viewParent = parent.getParent();
                    parent = viewParent instanceof View ? (View) viewParent : null;
                }
                if (visible) {
                    View rootView = child.getRootView();
                    // Roots are compared by identity, so several tracked views in one window
                    // produce a single visit.
                    if (rootView != null && !rootSet.containsKey(rootView)) {
                        rootSet.put(rootView, rootView);
                        float elevation = rootView.getZ();
                        // keep the roots ordered by ascending elevation
                        int insertAt = uniqueRoots.size();
                        // Inserting before every root with a greater Z keeps the list ascending
                        // and keeps first-seen order for equal Z. For example, roots seen with Z
                        // 0, 4 and then 2 end up ordered 0, 2, 4.
                        while (insertAt > 0 && uniqueRoots.get(insertAt - 1).getZ() > elevation) {
                            insertAt--;
                        }
                        uniqueRoots.add(insertAt, rootView);
                    }
                }
            }
        }
        for (View rootView : uniqueRoots) {
            ((ViewVisitor) visitor).visit(rootView, delegate, parentView, obstructed);
        }
    }
}
