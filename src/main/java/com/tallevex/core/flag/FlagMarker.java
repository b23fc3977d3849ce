/*
 * Empty marker interface; FlagState implements it and StateHolder holds a value of this type.
 */
package com.tallevex.core.flag;

public interface FlagMarker {
}
