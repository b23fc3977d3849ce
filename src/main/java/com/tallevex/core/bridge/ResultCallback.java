/*
 * Single-method callback that delivers a result of type T.
 */
package com.tallevex.core.bridge;

public interface ResultCallback<T> {
    void onResult(T result);
}
