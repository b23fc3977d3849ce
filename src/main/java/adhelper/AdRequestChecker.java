package adhelper;

import android.text.TextUtils;

import com.tallevex.core.ads.AdConfig;

import adrequest.AdRequest;
import adtype.AdType;

/** Resolves a request's site to its configured slot and sets the request's code. */
public final class AdRequestChecker {

    /**
     * Sets code 9003 for an unknown type or empty site, 9004 when no slot is configured, else fills
     * adUnitId, adLevel, width, height and adType from the slot and sets code 0. Native sites are
     * looked up as their mrec_ slot.
     */
    public static void check(AdType type, AdRequest req) {
        if (type == AdType.AD_UNKNOWN || TextUtils.isEmpty(req.site)) {
            req.code = 9003;
            return;
        }
        AdConfig config = AdConfig.INSTANCE;
        AdRequest slot = config.getAdIdByType(type, config.toMrecAdType(req.site));
        if (TextUtils.isEmpty(slot.adUnitId)) {
            req.code = 9004;
            return;
        }
        // Copied, not shared: the cached slot must keep its unscaled size.
        req.adUnitId = slot.adUnitId;
        req.adLevel = slot.adLevel;
        req.width = slot.width;
        req.height = slot.height;
        req.adType = config.toMrecAdType(slot.adType);
        req.code = 0;
    }
}
