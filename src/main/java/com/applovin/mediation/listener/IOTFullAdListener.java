package com.applovin.mediation.listener;

import com.applovin.mediation.adapter.MaxAdapterError;

/**
 * 全屏广告回调接口
 *
 * */
public interface IOTFullAdListener {
    /**
     * Load and display are reported separately, and each has its own failure callback.
     */
    void	intAdLoaded();//加载完成
    void	intAdLoadFail(MaxAdapterError error);//加载失败
    void	intAdDisplay();//显示
    void	intAdClicked();//点击
    void	intAdHidden();//关闭
    void	intAdDisplayFail(MaxAdapterError error);//显示失败
}
