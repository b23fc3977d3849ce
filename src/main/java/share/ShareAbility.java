package share;

/**
 * Share ability handed out by SDKAbilityManager.getShareAbility().
 */
public interface ShareAbility {
}
