/*
 * Callbacks for a banner ad: the loaded view, a load failure, a click, and hiding.
 */
package com.applovin.mediation.listener;

import android.view.View;

import com.applovin.mediation.adapter.MaxAdapterError;

/**
 * banner广告回调接口
 *
 * */
public interface IOTBannerAdListener {
    void	adLoaded(View view);//加载完成
    void	adLoadFail(MaxAdapterError error);//加载失败
    void	adClicked();//点击
    void	adHidden();//关闭
}
