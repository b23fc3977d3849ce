/*
 * Full-screen ad callbacks, plus events for rewarded video start and completion.
 */
package com.applovin.mediation.listener;

public interface IOTRwdFullAdListener extends IOTFullAdListener {
    void onRwdVideoStart();//视频开始
    void onRwdCompleted();//完成
}
