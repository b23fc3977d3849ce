/*
 * Mutable boolean flag usable wherever a FlagMarker is expected.
 */
package com.tallevex.core.flag;

public final class FlagState implements FlagMarker {
    public boolean enabled;

    public FlagState(boolean enabled) {
        this.enabled = enabled;
    }
}
