/*
 * Host-supplied hooks giving a build-type flag and a user id, and fetching ad data text and ad
 * images through a listener.
 */
package com.applovin.mediation.listener;

import android.graphics.Bitmap;

/**
 * 插件配置回调
 *
 * */
public interface IOTPluginListener {
    boolean getBuildType();//环境配置
    String getUID();//获取UID
    void getOTData(String url, IOTSimpleListener<String> listener);//获取广告数据
    void loadOTUrl(String url,IOTSimpleListener<Bitmap> listener);//加载广告图片
}
