// Stand-in for the Open Measurement SDK's view-rect JSON helper (local name jsonutil.ViewRectJson),
// used by viewability.ViewHierarchyReader and RootViewCollector.
package jsonutil;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewRectJson {
    private ViewRectJson() {
    }

    /** {"x":x,"y":y,"width":width,"height":height}. */
    public static JSONObject build(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", x);
            json.put("y", y);
            json.put("width", width);
            json.put("height", height);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
