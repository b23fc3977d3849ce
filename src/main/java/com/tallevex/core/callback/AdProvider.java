package com.tallevex.core.callback;

import android.content.Context;

import adtype.AdType;

import adrequest.AdRequest;

import adlistener.AdErrorListener;

/**
 * Ad results arrive per AdType and AdRequest; loadAd also receives an
 * AdErrorListener.
 */
public interface AdProvider {

    int checkLoadState(AdType adType, AdRequest adRequest);

    void loadAd(AdType adType, AdRequest adRequest, AdErrorListener listener);

    void disableAutoRetry();

    void preloadAll();

    void init(Context context);
}
