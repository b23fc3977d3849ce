// Stand-in for the Open Measurement SDK's enum switch map (local name jsonutil.ViewRectJsonTypes),
// used by viewability.RootViewCollector: indexed by output-device status - 1.
package jsonutil;

public final class ViewRectJsonTypes {
    private ViewRectJsonTypes() {
    }

    /**
     * Status 1 (no output device) maps to switch case 1; status 2 (output device present or not
     * known) maps to no case.
     */
    public static final int[] ordinalMap = {1, 0};
}
