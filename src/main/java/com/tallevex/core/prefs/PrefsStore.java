/*
 * Wraps one SharedPreferences instance and its editor in static fields, upper-casing every key
 * with Locale.ROOT before it is read, written or removed. Both fields must be assigned before use;
 * a method that reads an unassigned field throws UninitializedPropertyAccessException rather than
 * a NullPointerException. Writes go through apply, so they reach memory at once and disk later.
 */
package com.tallevex.core.prefs;

import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;

public final class PrefsStore {
    public static final PrefsStore INSTANCE = new PrefsStore();
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    public final String toUpper(String str) {
        String upperCase = str.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        return upperCase;
    }

    public final void remove(String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        SharedPreferences.Editor editor2 = editor;
        if (editor2 != null) {
            // Removing "kv_x" also removes a value written as "KV_X", since both upper-case to the
            // same key.
            editor2.remove(toUpper(str)).apply();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mEditor");
            throw null;
        }
    }

    public final String getString(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(str2, "value");
        SharedPreferences sharedPreferences = preferences;
        String str3 = "";
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
            throw null;
        } else {
            // The default is returned when the key is absent; a non-string value stored under the
            // key makes SharedPreferences throw ClassCastException.
            String string = sharedPreferences.getString(toUpper(str), str2);
            // A null result becomes the empty string, so callers never get null.
            if (string != null) {
                str3 = string;
            }
        }
        return str3;
    }

    public final void putValue(String str, Object obj) {
        Intrinsics.checkNotNullParameter(str, "mKey");
        // The key is upper-cased once and reused by whichever branch matches.
        String upper = toUpper(str);
        if (obj instanceof String) {
            SharedPreferences.Editor editor2 = editor;
            if (editor2 != null) {
                editor2.putString(upper, (String) obj);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mEditor");
                throw null;
            }
        } else if (obj instanceof Float) {
            SharedPreferences.Editor editor3 = editor;
            if (editor3 != null) {
                editor3.putFloat(upper, ((Number) obj).floatValue());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mEditor");
                throw null;
            }
        } else if (obj instanceof Boolean) {
            SharedPreferences.Editor editor4 = editor;
            if (editor4 != null) {
                editor4.putBoolean(upper, ((Boolean) obj).booleanValue());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mEditor");
                throw null;
            }
        } else if (obj instanceof Integer) {
            SharedPreferences.Editor editor5 = editor;
            if (editor5 != null) {
                editor5.putInt(upper, ((Number) obj).intValue());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mEditor");
                throw null;
            }
        } else if (obj instanceof Long) {
            SharedPreferences.Editor editor6 = editor;
            if (editor6 != null) {
                editor6.putLong(upper, ((Number) obj).longValue());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mEditor");
                throw null;
            }
        } else if (obj instanceof Parcelable) {
            String json = new Gson().toJson(obj);
            SharedPreferences.Editor editor7 = editor;
            if (editor7 != null) {
                editor7.putString(upper, json);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mEditor");
                throw null;
            }
        }
        // Any other type, including null, Double and Short, writes nothing, yet apply still runs
        // and the call returns normally.
        SharedPreferences.Editor editor8 = editor;
        if (editor8 != null) {
            editor8.apply();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mEditor");
            throw null;
        }
    }

    public final boolean hasReportEvent() {
        boolean z;
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences != null) {
            // Stored keys are upper-case, so the lookup key is upper-cased too; KV_REPORT_EVENT is
            // already upper-case and stays the same.
            if (sharedPreferences.contains(toUpper("KV_REPORT_EVENT"))) {
                // A key that is present but empty counts as no event; for example, "" gives false
                // and "x" gives true.
                if (!TextUtils.isEmpty(getString("KV_REPORT_EVENT", ""))) {
                    z = true;
                    return z;
                }
            }
            z = false;
            return z;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sp");
        throw null;
    }
}
