/*
 * Keeps the exchange config list as a JSON array string, both in memory and in the bridge's store
 * under EXCCFLIST. onInit stores the bridge, and onReadyInit then loads the saved list, or "" when
 * there is no bridge or value, and logs it. saveExcCfJson replaces both copies with a response's
 * configList after normalising each entry's times. getIdExcCfInfo looks an entry up by id in the
 * in-memory copy. The list starts as "", which does not parse as an array, so lookups made before
 * either load return "".
 */
package com.tallevex.play;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tallevex.core.bridge.SDKBridge;
import com.tallevex.core.bridge.SDKEvent;
import com.tallevex.core.bridge.SDKListener;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class PlayMainHelper implements SDKListener {
    public static final PlayMainHelper INSTANCE;
    private static SDKBridge impl;
    private static String mExcCfList;

    private PlayMainHelper() {
    }

    public final SDKBridge get_mImpl() {
        return PlayMainHelper.impl;
    }

    public final String get_mExcCfList() {
        return PlayMainHelper.mExcCfList;
    }

    @Override
    public void forceLifecycleEvent(String s, Activity ac) {

    }

    @Override
    public void onInit(Context context, SDKBridge impl) {
        // Kept for onReadyInit and saveExcCfJson; both skip the store while it is null.
        PlayMainHelper.impl = impl;
    }

    @Override
    public void onReadyInit(Context context) {
        SDKBridge bridge = get_mImpl();
        String savedList;
        if (bridge != null) {
            // Null from the store is treated like the "" default.
            String c = bridge.getMKField(EXCCFLIST, "");
            if (c != null) {
                savedList = c;
            } else {
                savedList = "";
            }
        } else {
            savedList = "";
        }

        PlayMainHelper.mExcCfList = savedList;
        bridge = get_mImpl();
        if (bridge != null) {
            String currentList = get_mExcCfList();
            bridge.printSDKLog(Intrinsics.stringPlus("onReadyInit mExcCfList:", currentList));
        }

    }

    @Override
    public void onReceiveEvent(SDKEvent sdkEvent) {
    }

    public final String getIdExcCfInfo(int id) {
        try {
            JSONObject mJson = new JSONObject();
            // A parse failure, including on the initial "", lands in the catch and returns "".
            JSONArray mArray = new JSONArray(PlayMainHelper.mExcCfList);

            int index = 0;
            for (int length = mArray.length(); index < length; ++index) {
                JSONObject item = mArray.optJSONObject(index);
                // A non-object element gives a null item and an exception, so the method returns
                // "". An entry with no id reads as 0 and matches id 0.
                if (item.optInt("id") == id) {
                    String fromType = item.optString("fromType");
                    String toType = item.optString("toType");
                    String fromAmt = item.optString("fromAmt");
                    // When several entries share the id, the last one wins; with no match the
                    // result is "{}". Example:
                    // [{"id":2,"fromType":"a","toType":"b","fromAmt":"5"}] with id 2 gives an
                    // object with fromType a, fromAmt 5 and toType b.
                    mJson.put("fromType", fromType);
                    mJson.put("fromAmt", fromAmt);
                    mJson.put("toType", toType);
                }
            }

            String jStr = mJson.toString();
            Intrinsics.checkNotNullExpressionValue(jStr, "mJson.toString()");
            return jStr;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Rewrites each entry's times as an int: "3" becomes 3, while empty or non-numeric text leaves
     * -1. Without configList nothing changes. Memory is updated before the list is persisted.
     */
    public final void saveExcCfJson(String data) {
        try {
            Intrinsics.checkNotNullParameter(data, "data");
            JSONObject mJson = new JSONObject(data);
            // A configList that is not an array also reads as null and returns here.
            JSONArray mArray = mJson.optJSONArray("configList");
            if (mArray == null) {
                return;
            }

            int index = 0;
            SDKBridge impl = null;
            for (int length = mArray.length(); index < length; ++index) {
                // A non-object element makes this null, and the next call throws; that error is
                // rethrown, and the stored list is left as it was.
                JSONObject config = mArray.optJSONObject(index);
                String times = config.optString("times", "");

                int timesValue = -1;
                if (TextUtils.isEmpty(times)) {
                    timesValue = -1;
                } else {
                    // Decimals and out-of-range numbers also give null: "3.5" or "99999999999"
                    // both leave -1.
                    Integer parsed = kotlin.text.StringsKt.toIntOrNull(times);
                    if (parsed != null) {
                        timesValue = parsed;
                    }
                }

                // The entry is changed in place inside mArray, so the string saved below carries
                // the int values.
                config.put("times", timesValue);
            }

            // Only the array is kept; other fields of the response are dropped. Both assignments
            // come after the loop, so a failure part-way through leaves the old list in memory and
            // in the store.
            PlayMainHelper.mExcCfList = mArray.toString();
            impl = PlayMainHelper.impl;

            if (impl != null) {
                impl.saveMKInfo(EXCCFLIST, mArray.toString());
            }
        } catch (Throwable thrown) {
            // Rethrows anything, including a null data argument, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows JSON exceptions without declaring them on the method
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // EXCCFLIST is a compile-time constant, so it is usable whatever the order of these static
        // members.
        INSTANCE = new PlayMainHelper();
        mExcCfList = "";
    }


    /**
     * The key onReadyInit reads and saveExcCfJson writes the exchange config list under.
     */
    public static final String EXCCFLIST = "mExcCfList";

}
