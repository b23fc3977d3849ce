/*
 * Checks the site, wraps it in a fresh AdRequest with code 0, and forwards the check or load to
 * AdvertManager.
 */
package advert;

import android.text.TextUtils;

import adlistener.AdEventListener;
import adrequest.AdRequest;
import adtype.AdType;
import app.advert.AdvertManager;

/**
 * Native ads go through AdvertManager as AD_NATIVE_MANUAL; AdRequestChecker turns the native_ site
 * into its mrec_ slot. sceneId is only logged.
 */
public final class AdvertAbilityImpl implements AdvertAbility {

    @Override
    public int checkNative(int sceneId, String site) {
        AdvertManager.log("AdvertAbilityImpl checkNative() start>>" + sceneId + " " + site);
        // An empty or null site is rejected as 9003 before any request is built, the same code
        // AdRequestChecker sets for an empty site.
        if (TextUtils.isEmpty(site)) {
            return 9003;
        }
        AdRequest info = new AdRequest(0);
        info.site = site;
        return AdvertManager.check(AdType.AD_NATIVE_MANUAL, info);
    }

    @Override
    public void loadNative(int sceneId, String site, AdEventListener listener) {
        AdvertManager.log("AdvertAbilityImpl loadNative() start>>" + sceneId + " " + site);
        // Load has no return value, so the same 9003 goes to the listener, with an empty ad unit
        // id.
        if (TextUtils.isEmpty(site)) {
            listener.onError("", String.valueOf(9003));
            return;
        }
        AdRequest info = new AdRequest(0);
        info.site = site;
        AdvertManager.load(AdType.AD_NATIVE_MANUAL, info, listener);
    }
}
