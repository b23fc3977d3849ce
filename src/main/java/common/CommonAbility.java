package common;

/** Common SDK abilities; none are called yet. */
public interface CommonAbility {
}
