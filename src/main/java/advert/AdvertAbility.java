/*
 * Contract for checking and loading native ads by scene id and site.
 */
package advert;

import adlistener.AdEventListener;

/** Native (MREC) ads. */
public interface AdvertAbility {
    int checkNative(int sceneId, String site);

    void loadNative(int sceneId, String site, AdEventListener listener);
}
