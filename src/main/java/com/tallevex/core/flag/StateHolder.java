/*
 * A single process-wide static slot for a FlagMarker, null until assigned.
 */
package com.tallevex.core.flag;

public final class StateHolder {
    public static FlagMarker instance;
}
