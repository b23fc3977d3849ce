/*
 * Does nothing in any method; checkLoadState returns 9001 for any input, and loadAd never calls
 * its listener.
 */
package com.tallevex.core.adprovider;

import android.content.Context;

import com.tallevex.core.callback.AdProvider;

import adtype.AdType;

import adrequest.AdRequest;

import adlistener.AdErrorListener;

/**
 * 空实现的广告能力
 */
public final class NoOpAdProvider implements AdProvider {

    @Override
    public void disableAutoRetry() {

    }

    @Override
    public void preloadAll() {

    }

    @Override
    public void init(Context context) {

    }

    @Override
    public int checkLoadState(AdType type, AdRequest data) {
        return 9001;
    }

    @Override
    public void loadAd(AdType type, AdRequest data, AdErrorListener listener) {

    }
}
