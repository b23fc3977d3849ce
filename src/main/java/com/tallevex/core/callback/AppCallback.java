package com.tallevex.core.callback;

import android.content.Context;

import adtype.AdType;

import adrequest.AdRequest;

import adlistener.AdErrorListener;

/**
 * Ad results arrive per AdType and AdRequest; handleResultWithData also receives an
 * AdErrorListener.
 */
public interface AppCallback {

    int handleResult(AdType adType, AdRequest adRequest);

    void handleResultWithData(AdType adType, AdRequest adRequest, AdErrorListener listener);

    void start();

    void stop();

    void attach(Context context);
}
