package withdraw;

/**
 * Withdraw ability handed out by SDKAbilityManager.getWDrawAbility().
 */
public interface WDrawAbility {
}
