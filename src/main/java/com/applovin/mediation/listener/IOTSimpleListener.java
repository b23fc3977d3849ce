/*
 * Single-method callback that hands one result of type T to its caller.
 */
package com.applovin.mediation.listener;

/**
 * 简单回调
 *
 * */
public interface IOTSimpleListener<T> {
    void onCallback(T data);
}
