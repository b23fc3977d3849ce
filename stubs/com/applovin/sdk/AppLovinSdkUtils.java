// Stand-in for AppLovin's AppLovinSdkUtils (com.applovin.sdk.AppLovinSdkUtils): dp to px conversion.
package com.applovin.sdk;

import android.content.Context;
import android.content.res.Resources;

public final class AppLovinSdkUtils {
    private AppLovinSdkUtils() {
    }

    /** Converts dp to pixels with the context's display density (the system's when context is null). */
    public static int dpToPx(Context context, int dp) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return Math.round(dp * resources.getDisplayMetrics().density);
    }
}
