/*
 * Hosts the game screen: onCreate locks portrait orientation, registers this activity with the
 * SdkBridge singleton, and inflates a banner layout that it attaches through AddViewTask and
 * stores on the bridge. callMethodWithResult answers version, notch, network-time and
 * ad-availability queries as strings. callMethod sends the listed ad show and close calls to the
 * UI thread through ShowAdRunnable, and sends every other call straight to
 * SdkBridge.dispatchCustomMethod. Both call paths read the activity field, which is set only in
 * onCreate.
 */
package com.zennerel.horse;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import bridge.AppActivityBridge;

import com.hp.mergehorse.idle.game.R;
import com.tallevex.core.OETAManager;

import logging.Logger;

import org.json.JSONObject;

import app.sdk.AddViewTask;
import app.sdk.SdkBridge;

import holder.AppHolder;
import util.NotchUtil;

public class AppActivity extends AppActivityBridge
{
    /**
     * Holds this instance once onCreate has run and is null before that, so IsNotch and the ad
     * branch of callMethod need onCreate first.
     */
    public AppActivity activity;
    //构造
    public AppActivity() {
       Handler mHandler=new MainHandler(Looper.getMainLooper());
    }
    //#region  生命周期
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The orientation is requested again only when the current request differs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }
        activity=this;
        SdkBridge sdk = SdkBridge.getInstance();
        // Set before the banner is built, because the add task is posted through sdk.activity.
        sdk.activity = this;
        LayoutInflater inflater = LayoutInflater.from(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Inflated without a parent, so the full-screen params passed to AddViewTask are what size
        // it.
        RelativeLayout bannerLayout = (RelativeLayout) inflater.inflate(R.layout.aoete_banner, null);
        sdk.activity.runOnUiThread(new AddViewTask(sdk, bannerLayout, params));
        // onCreate runs on the UI thread, so runOnUiThread executes AddViewTask at once, before
        // these two bridge fields are assigned.
        sdk.bannerLayout = bannerLayout;
        sdk.adLayout = bannerLayout.findViewById(R.id.aoeta_natviebanner_layout);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }

    @Override
    public final void onPause()
    {
        super.onPause();

    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

    }

    //#endregion


    //#region  公共方法

    @Override
    public final String callMethodWithResult(String method,String json){
        // Version and notch are answered directly; every other name falls to the inner switch, and
        // an unknown name returns an empty string.
        switch (method){
            case "GetAppVersion":
                return AppHolder.getAppVersion();
            case "IsNotch":
                if (NotchUtil.hasNotch(activity))
                    return "1";
                return "0";
            default:
                SdkBridge.getInstance();
                try{
                    switch (method){
                        case "ANameNetTime":
                            return String.valueOf(OETAManager.getTimestamp());
                        case "ANameAdCheck":
                            // Empty json skips the check and falls through to the empty-string
                            // return.
                            if (SdkBridge.isNotEmpty(json)) {
                                JSONObject object = new JSONObject(json);
                                // getInt and getString throw if a key is missing or has the wrong
                                // type, and the catch then makes the answer "" instead of a
                                // number.
                                int type = object.getInt("type");
                                String placeId = object.getString("placeId");
                                // 按广告类型检查广告是否可用
                                int result = -1;
                                // For example, type 13 goes to checkAdInt, type 9 goes to
                                // checkAdNat with 3, and an unlisted type such as 5 leaves result
                                // at -1, which is returned as "-1".
                                switch (type) {
                                    case 1:
                                    case 2:
                                        result = OETAManager.checkAdBanner(placeId);
                                        break;
                                    case 3:
                                    case 13:
                                        result = OETAManager.checkAdInt(placeId);
                                        break;
                                    case 8:
                                    case 9:
                                        result = OETAManager.checkAdNat(3, placeId);
                                        break;
                                    default:
                                        break;
                                }
                                Logger.log("CheckAd:" + result);
                                return String.valueOf(result);
                            }
                            break;
                        default:
                            break;
                    }
                }
                catch(Exception ex){
                    ex.printStackTrace();
                }
                // Reached for unknown names, for empty json on ANameAdCheck, or after any
                // exception.
                return "";
        }
    }

    @Override
    public final void callMethod(String method,String json) {
        // 广告相关调用切到主线程执行
        if ("ANameShowAd".equals(method)
                || "ANameShowIntAd".equals(method)
                || "ANameCloseAdBanner".equals(method)
                || "ANameCloseAdNativeBanner".equals(method)
                || "ANameShowAdBanner".equals(method)
                || "ANameShowAdNativeBanner".equals(method)) {
            // Each call gets its own runnable holding method and json, and dispatch happens on the
            // UI thread.
            activity.runOnUiThread(new ShowAdRunnable(method, json));
        } else {
            // Other methods are dispatched on the calling thread.
            SdkBridge.getInstance().dispatchCustomMethod(method, json);
        }
    }
    //#endregion



}
