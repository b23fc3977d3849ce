package com.zennerel.horse;

import app.sdk.SdkBridge;

/// <summary>
/// 在主线程转发广告相关调用
/// </summary>
public final class ShowAdRunnable implements Runnable {
    /**
     * Captured at construction and forwarded unchanged to SdkBridge.dispatchCustomMethod when run,
     * whichever thread calls run.
     */
    private final String method;
    private final String param;
    public ShowAdRunnable(String method, String param){
        this.method=method;
        this.param=param;
    }

    @Override
    public final void run() {
        SdkBridge.getInstance().dispatchCustomMethod(this.method, this.param);
    }
}
