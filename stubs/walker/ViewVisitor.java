// Stand-in for the Open Measurement SDK's tree walker (local name walker.ViewVisitor), the visitor that
// viewability.ViewHierarchyReader and RootViewCollector hand each view to.
package walker;

import android.view.View;

import org.json.JSONObject;

import viewability.ViewInfoProvider;
import viewability.Visitor;

public interface ViewVisitor extends Visitor {
    void visit(View view, ViewInfoProvider provider, JSONObject parentView, boolean obstructed);
}
