/*
 * Keeps the advert and common abilities as reassignable static singletons; common is an empty
 * anonymous implementation.
 */
package ability;

import advert.AdvertAbility;
import advert.AdvertAbilityImpl;
import common.CommonAbility;

/** The ability implementations SDKAbilityManager hands out. */
public final class AbilityRegistry {
    public static AdvertAbility advert = new AdvertAbilityImpl();
    public static CommonAbility common = new CommonAbility() {
    };
}
