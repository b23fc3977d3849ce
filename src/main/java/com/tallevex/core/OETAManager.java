/*
 * Gives the game one static entry point for game-server requests, ad checks and loads, event
 * tracing, sharing, profile edits, withdrawal and login. Game requests build a small JSON body
 * keyed by a GameTypeEnum game code or a scene code, and pass it with the caller's JsonCallback to
 * SDKAbilityManager.getPlayAbility(). Interstitial, rewarded and banner ads map a site string to
 * an AdType and call AdvertManager directly; native ads go through
 * SDKAbilityManager.getAdvertAbility(). Share, profile and withdrawal calls are handed to
 * AsyncRunner.run, and login and withdrawal types are launched as coroutines on the FileUtils IO
 * scope. The class has no fields, so everything it needs is fetched again from SDKAbilityManager,
 * AdvertManager or SdkHolder on each call.
 */
package com.tallevex.core;

import adrequest.AdRequest;

import adtype.AdType;

import app.advert.AdvertManager;

import android.content.Context;
import android.text.TextUtils;

import callback.JsonCallback;

import com.tallevex.core.bridge.SDKEvent;
import com.tallevex.core.bridge.SDKBridge;
import com.tallevex.core.user.AdditionalInfoRequest;
import com.tallevex.core.user.AssetInfoRequest;
import com.tallevex.core.user.AssetRequest;
import com.tallevex.core.user.AssetUpdateCallback;
import com.tallevex.core.user.LoginCoroutine;
import com.tallevex.core.user.ProfileUpdateCallback;
import com.tallevex.core.user.TraceHelper;
import com.tallevex.core.user.UpdateProfileRequest;
import com.tallevex.core.user.UserHelper;
import com.tallevex.play.config.AccountTypeEnum;
import com.tallevex.play.config.GameTypeEnum;

import holder.SdkHolder;

import config.RewardConfig;

import kotlin.Result;

import holder.RequestHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import adlistener.AdEventListener;
import adlistener.BannerListener;
import adlistener.InterstitialListener;
import adlistener.RewardedListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import runner.AsyncRunner;
import request.RequestBlock;

import sdk.SdkConfig;
import sdk.SdkEventHandler;

import share.BindUserApi;
import share.BindUserCallback;
import share.FriendListApi;
import share.FriendListCallback;
import share.FriendRwdApi;
import share.FriendRwdCallback;
import share.ShareBindCallback;
import share.ShareBindRequest;
import share.ShareEntranceApi;
import share.ShareEntranceCallback;
import share.ShareLinkCallback;
import share.ShareLinkRequest;

import util.FileUtils;

import withdraw.KkyCfInfoApi;
import withdraw.KkyCfTypeApi;
import withdraw.KkyCfTypeCoroutine;
import withdraw.KkyRecordApi;
import withdraw.KkyRecordCallback;
import withdraw.KkyboxCallback;
import withdraw.KkyboxRequest;
import withdraw.OrderCallback;
import withdraw.OrderRequest;

/**
 * game core control
 * 游戏管理类, 和游戏交互的核心类
 */
public class OETAManager {

    /**
     * This method is invoked to initSDK SDKConfig
     * 初始化SDK配置
     */
    public static void initSDK(Context context, SdkConfig sdkConfig) {
        // Nothing is kept here; every other method reaches the SDK again through
        // SDKAbilityManager's static getters or AdvertManager.
        SDKAbilityManager.initSDK(context, sdkConfig);
    }

    /**
     * This method is invoked to set SdkEventHandler
     * 设置SDK事件回调
     */
    public static void setEventHandler(SdkEventHandler sdkEventHandler) {
        SDKAbilityManager.setEventHandler(sdkEventHandler);
    }

    /**
     * This method is invoked to getTimestamp
     * 获取时间戳
     */
    public static long getTimestamp() {
        // Returns the timestamp field of whatever config SDKAbilityManager currently holds; the
        // value is read as stored and is not computed from the clock here.
        return SDKAbilityManager.getSDKConfig().timestamp;
    }

    /**
     * This method is invoked to Request TurntableInfo data
     * 请求转盘配置信息
     */
    public static void getTurnTbSInfo(JsonCallback jsonCallback) {

        JSONObject json = new JSONObject();
        // If put throws JSONException, the request is never sent and jsonCallback is never
        // invoked; the same holds for every method in this class whose catch block is empty.
        try {
            String type = GameTypeEnum.Turntable.getType();
            json.put("gameCode", type);
            // The body is only the Turntable game code; getJoinOneList makes the same getGameInfo
            // call with the ONE type instead.
            SDKAbilityManager.getPlayAbility().getGameInfo(json.toString(), jsonCallback);
        } catch (JSONException je) {

        }
    }

    /**
     * This method is invoked to Request TurntableInfo data
     * 转盘的结果请求
     */
    public static void reqTurnTb(int startNum, JsonCallback jsonCallback) {
        JSONObject json = new JSONObject();
        try {
            String type = GameTypeEnum.Turntable.getType();
            json.put("gameCode", type);
            json.put("startNum", startNum);
            // The action name "reqTurnTb" selects the gameOutput operation, and startNum travels
            // as a JSON number beside the game code.
            SDKAbilityManager.getPlayAbility().gameOutput("reqTurnTb", json.toString(), jsonCallback);
        } catch (JSONException je) {

        }
    }

    /**
     * This method is invoked to bankrupt
     * 保底金币兑换成筹码
     */
    public static void bankrupt(double amount, JsonCallback jsonCallback) {
        JSONObject json = new JSONObject();
        try {
            String protect = AccountTypeEnum.PROTECT_CHIP.getValue();
            String chip = AccountTypeEnum.CHIP.getValue();
            // Moves amount from the PROTECT_CHIP account to CHIP; only the source amount is sent,
            // with no target amount in the body. A NaN or infinite amount makes put throw
            // JSONException, so nothing is sent.
            json.put("fromType", protect);
            json.put("fromAmt", amount);
            json.put("toType", chip);
            SDKAbilityManager.getPlayAbility().reqExc(json.toString(), jsonCallback);
        } catch (JSONException je) {

        }
    }

    /**
     * This method is invoked to getJoinOneList
     * 获取 Join-one 报名列表数据
     */
    public static void getJoinOneList(JsonCallback jsonCallback) {
        JSONObject json = new JSONObject();
        try {
            String type = GameTypeEnum.ONE.getType();
            json.put("gameCode", type);
            SDKAbilityManager.getPlayAbility().getGameInfo(json.toString(), jsonCallback);
        } catch (JSONException je) {

        }
    }

    /**
     * This method is invoked to getJoinOneResult
     * 获取 Join-one 结果数据
     */
    public static void getJoinOneResult(String id, JsonCallback jsonCallback) {
        JSONObject json = new JSONObject();
        try {
            String type = GameTypeEnum.ONE.getType();
            json.put("gameCode", type);
            json.put("id", id);
            // Sends the same body as joinOne, but through gameOutput with "oneResult", while
            // joinOne uses gameDeplete.
            SDKAbilityManager.getPlayAbility().gameOutput("oneResult", json.toString(), jsonCallback);
        } catch (JSONException je) {

        }
    }

    /**
     * This method is invoked to joinOne
     * 玩家参与 Join-one
     */
    public static void joinOne(String id, JsonCallback jsonCallback) {
        JSONObject json = new JSONObject();
        try {
            String type = GameTypeEnum.ONE.getType();
            json.put("gameCode", type);
            json.put("id", id);
            SDKAbilityManager.getPlayAbility().gameDeplete(json.toString(), jsonCallback);
        } catch (JSONException je) {

        }
    }

    /**
     * This method is invoked to get RewNum
     * 获取场景对应的奖励额
     */
    public static void getRewNum(ArrayList<String> sceneIds, JsonCallback jsonCallback) {
        try {
            JSONObject json = new JSONObject();
            // A null list sends "{}" with no sceneCodes key at all, while an empty list sends
            // {"sceneCodes":[]}; a list ["a","b"] becomes {"sceneCodes":["a","b"]} in list order.
            if (sceneIds != null) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < sceneIds.size(); i++) {
                    String str = sceneIds.get(i);
                    jsonArray.put(str);
                }
                json.put("sceneCodes", jsonArray);
            }
            SDKAbilityManager.getPlayAbility().getSceneNum(json.toString(), jsonCallback);
        } catch (JSONException je) {
            // Unlike most methods here, a JSON failure is logged; the callback is still not
            // called.
            UserHelper.INSTANCE.log("getRewNum sceneIds:" + sceneIds + ", " + je.getMessage());
        }
    }

    /**
     * This method is invoked to get TbInfo
     */
    public static void getTbInfo(String sceneCode, JsonCallback jsonCallback) {
        SDKAbilityManager.getPlayAbility().getTbInfo(sceneCode, jsonCallback);
    }

    /**
     * This method is invoked to check ad native ,sceneId(场景id)
     * native广告位是否有广告
     *
     * @param sceneId 场景
     */
    public static int checkAdNat(int sceneId) {
        // This overload passes an empty string as the site, so it equals checkAdNat(sceneId, "").
        return SDKAbilityManager.getAdvertAbility()
                .checkNative(sceneId, "");

    }

    /**
     * This method is invoked to check ad native ,sceneId(场景id), site（广告位id）
     * native广告位是否有广告
     */
    public static int checkAdNat(int sceneId, String site) {
        return SDKAbilityManager.getAdvertAbility()
                .checkNative(sceneId, site);
    }

    /**
     * This method is invoked to load ad native ,sceneId 场景id
     * native广告位请求广告
     */
    public static void loadAdNat(int sceneId, AdEventListener listener) {
        SDKAbilityManager.getAdvertAbility()
                .loadNative(sceneId, "", listener);
    }

    /**
     * This method is invoked to load ad native ,sceneId(场景id), site（广告位id）
     * native广告位请求广告
     */
    public static void loadAdNat(int sceneId, String site, AdEventListener listener) {
        SDKAbilityManager.getAdvertAbility()
                .loadNative(sceneId, site, listener);
    }

    /**
     * This method is invoked to check ad interstitial 插屏是是否有广告
     * 插屏广告位是否有广告
     */
    public static int checkAdInt(String site) {
        AdvertManager.log("AdvertAbilityImpl checkAdInt() start>>" + site + " ");
        // Maps the site to an AdType: null or empty gives AD_UNKNOWN and the result 9003 with no
        // ad lookup; exactly "interstitial_1" gives AD_INTERSTITIAL; any other text gives
        // AD_INTERSTITIAL_MANUAL.
        AdType unknown = AdType.AD_UNKNOWN;
        AdType type;
        boolean empty = TextUtils.isEmpty(site);
        if (empty) {
            AdvertManager.log("AdvertAbilityImpl checkInt()>>site is empty  " + site);
            type = unknown;
        } else if (Intrinsics.areEqual(site, "interstitial_1")) {
            type = AdType.AD_INTERSTITIAL;
        } else {
            type = AdType.AD_INTERSTITIAL_MANUAL;
        }
        int result;
        if (type == unknown) {
            result = 9003;
        } else {
            // A new AdRequest is built on each call with 0 passed to its constructor and only the
            // site set before the check.
            AdRequest info = new AdRequest(0);
            info.site = site;
            result = AdvertManager.check(type, info);
        }
        return result;
    }

    /**
     * This method is invoked to load ad interstitial 插屏广告位请求广告
     * 插屏广告位请求广告
     */
    public static void loadAdInt(String site, InterstitialListener listener) {
        AdvertManager.log("AdvertAbilityImpl loadAdInt() start>>" + site + " ");
        AdType unknown = AdType.AD_UNKNOWN;
        AdType type;
        boolean empty = TextUtils.isEmpty(site);
        if (empty) {
            AdvertManager.log("AdvertAbilityImpl checkInt()>>site is empty  " + site);
            // For an empty site the listener hears the code "9003" as a string at once, and type
            // stays unknown so no load follows.
            listener.onError("", String.valueOf(9003));
            type = unknown;
        } else if (Intrinsics.areEqual(site, "interstitial_1")) {
            type = AdType.AD_INTERSTITIAL;
        } else {
            type = AdType.AD_INTERSTITIAL_MANUAL;
        }
        if (type != unknown) {
            // Only the "interstitial_2" site has the once-per-day check; "interstitial_1" and
            // other manual sites always go straight to load.
            if (Intrinsics.areEqual(site, "interstitial_2")) {
                SDKBridge bridge = AdvertManager.bridge;
                // the daily limit is only checked outside of debug mode
                if (bridge != null && !bridge.getSDKDebug()) {
                    // The bridge is read again instead of reusing the checked one; if it is null
                    // by then, lastShown stays null and the ad is treated as not limited.
                    SDKBridge currentBridge = AdvertManager.bridge;
                    String lastShown;
                    if (currentBridge == null) {
                        lastShown = null;
                    } else {
                        lastShown = currentBridge.getMKField("interstitial_2", "");
                    }
                    boolean limited;
                    // The stored value is parsed as a long and passed to RewardConfig.isToday. A
                    // value that parseLong rejects, such as "abc", is caught as a Result failure
                    // and counts as not limited, so the load still goes ahead.
                    if (!TextUtils.isEmpty(lastShown)) {
                        Object checkResult;
                        try {
                            checkResult = RewardConfig.isToday(Long.parseLong(lastShown));
                        } catch (Throwable e) {
                            checkResult = ResultKt.createFailure(e);
                        }
                        if (!(checkResult instanceof Result.Failure)) {
                            limited = (Boolean) checkResult;
                        } else {
                            limited = false;
                        }
                    } else {
                        limited = false;
                    }
                    // When limited, the method returns without loading and without calling the
                    // listener, so the caller receives no callback at all.
                    if (limited) {
                        AdvertManager.log("AdvertAbilityImpl loadAdInt() error by daily limit");
                        return;
                    }
                }
            }
            AdRequest info = new AdRequest(0);
            info.site = site;
            AdvertManager.load(type, info, listener);
        }
    }


    /**
     * This method is invoked to watch AD
     * 观看全屏视频广告
     *
     */
    public static void watchAd(RewardedListener listener) {
        String site;
        try {
            // nextInt(100) + 1 draws 1 to 100. With a ratio of 30, draws 1 to 30 (30 of 100
            // values) pick "rewarded_2" and the rest pick "rewarded_1". A ratio of 0 or below
            // always gives "rewarded_1", and any exception from the ratio or label lookup falls
            // back to it as well. userLevel is only logged.
            int ranNum = new Random().nextInt(100) + 1;
            int userLevel = AdvertManager.INSTANCE.getDevelopLabelValue();
            int raNum = RewardConfig.getRewardedRatio();
            RewardConfig.log("getRwdAdType() userLevel:" + userLevel + ", ranNum:" + ranNum + ", raNum:" + raNum + "% ");
            if (raNum > 0 && ranNum <= raNum) {
                site = "rewarded_2";
            } else {
                site = "rewarded_1";
            }
        } catch (Exception e) {
            site = "rewarded_1";
        }
        AdvertManager.log("AdvertAbilityImpl watchAd() site: " + site);
        AdvertManager.log("AdvertAbilityImpl loadAdRwd() start>> " + site);
        AdType unknown = AdType.AD_UNKNOWN;
        AdType type;
        boolean empty = TextUtils.isEmpty(site);
        if (empty) {
            AdvertManager.log("AdvertAbilityImpl checkRwd()>>site is empty  " + site);
            listener.onError("", String.valueOf(9003));
            type = unknown;
        } else if (Intrinsics.areEqual(site, "rewarded_1")) {
            type = AdType.AD_RWD;
        } else {
            type = AdType.AD_RWD_MANUAL;
        }
        if (type != unknown) {
            AdRequest info = new AdRequest(0);
            info.site = site;
            AdvertManager.load(type, info, listener);
        }
    }

    /**
     * This method is invoked to check ad banner 是否有广告
     * 横幅广告位是否有广告
     */
    public static int checkAdBanner(String site) {
        AdvertManager.log("AdvertAbilityImpl checkAdBanner() start>> " + site + " ");
        AdType unknown = AdType.AD_UNKNOWN;
        AdType type;
        boolean empty = TextUtils.isEmpty(site);
        if (empty) {
            AdvertManager.log("AdvertAbilityImpl checkBanner()>>site is empty  " + site);
            type = unknown;
        } else if (Intrinsics.areEqual(site, "banner_1")) {
            type = AdType.AD_BANNER;
        } else {
            type = AdType.AD_BANNER_MANUAL;
        }
        int result;
        if (type == unknown) {
            result = 9003;
        } else {
            AdRequest info = new AdRequest(0);
            info.site = site;
            result = AdvertManager.check(type, info);
        }
        return result;
    }

    /**
     * This method is invoked to load ad banner 横幅广告位请求广告
     * 横幅广告位请求广告
     */
    public static void loadAdBanner(String site, BannerListener listener) {
        AdvertManager.log("AdvertAbilityImpl loadAdBanner() start>> " + site + " ");
        AdType unknown = AdType.AD_UNKNOWN;
        AdType type;
        boolean empty = TextUtils.isEmpty(site);
        if (empty) {
            AdvertManager.log("AdvertAbilityImpl checkBanner()>>site is empty  " + site);
            // The banner load has no daily limit, unlike loadAdInt; an empty site is reported to
            // the listener as "9003".
            listener.onError("", String.valueOf(9003));
            type = unknown;
        } else if (Intrinsics.areEqual(site, "banner_1")) {
            type = AdType.AD_BANNER;
        } else {
            type = AdType.AD_BANNER_MANUAL;
        }
        if (type != unknown) {
            AdRequest info = new AdRequest(0);
            info.site = site;
            AdvertManager.load(type, info, listener);
        }
    }


    /**
     * This method is invoked to send firebase trace data
     * 发送打点数据
     *
     * @param evt   事件名
     * @param param JSON格式的事件参数
     */
    public static void firebaseTrace(String evt, String param) {
        try {
            UserHelper.INSTANCE.log("firebaseTrace :" + evt + "," + param);
            HashMap<String, String> params = new HashMap<>();
            // Each top-level key becomes a string value through optString. For example,
            // {"lvl":3,"ok":true} becomes lvl="3" and ok="true". A null, empty or "null" param
            // (any letter case) leaves the map empty, and the event is still posted.
            if (!TextUtils.isEmpty(param) && !param.equalsIgnoreCase("null")) {
                JSONObject jsonObject = new JSONObject(param);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    params.put(key, jsonObject.optString(key));
                }
            }
            // Uses SdkHolder.bridge, not the AdvertManager.bridge that the ad code reads; when it
            // is null the event is dropped without a log.
            SDKBridge bridge = SdkHolder.bridge;
            if (bridge != null) {
                bridge.postEvent(new SDKEvent.TraceEvent(evt, params));
            }
        } catch (Exception e) {
            // Reached when param is not valid JSON object text; only a log line is written and no
            // event is posted.
            UserHelper.INSTANCE.log("firebaseTrace Exception :" + evt + "," + param);
        }

    }

    /**
     * This method is invoked to trace event data
     * 发送打点数据
     */
    public static void trace(String event, String data) {
        try {
            UserHelper.INSTANCE.log("trace :" + event + "," + data);
            // Passes the raw data string to TraceHelper without parsing it here; any exception is
            // discarded without a log.
            TraceHelper.INSTANCE.trace(event, data);

        } catch (Exception e) {
        }
    }

    /**
     * This method is invoked to use score exchange
     * 玩家积分兑现
     */
    public static void updateCa(String sceneId, JsonCallback callback) {
        try {
            UserHelper.INSTANCE.log("updateCa modeId:" + sceneId);
            JSONObject json = new JSONObject();
            json.put("sceneCode", sceneId);
            // Only sceneCode is sent. updateCHip, byPro and updateGd make the same getScenesRwd
            // call and differ only in the extra key (rwd or val) and its JSON type.
            SDKAbilityManager.getPlayAbility().getScenesRwd(json.toString(), callback);
        } catch (JSONException je) {

        }
    }

    /**
     * This method is invoked to inc Ch  →   chip
     * 给玩家增加筹码
     */
    public static void updateCH(String modeId, double chipCount, JsonCallback callback) {
        try {
            UserHelper.INSTANCE.log("updateCH modeId:" + modeId + ",num:" + chipCount);
            JSONObject json = new JSONObject();
            json.put("sceneCode", modeId);
            json.put("rwd", chipCount);
            // Unlike updateCHip, the answer goes through getScenesRwdCallback to handleChResult.
            // The caller therefore hears either through a fresh asset request or from a parsed
            // "code,message" string. A NaN or infinite chipCount throws in put, and nothing is
            // sent.
            SDKAbilityManager.getPlayAbility().getScenesRwdCallback(json.toString(), result -> handleChResult(callback, result));
        } catch (JSONException je) {

        }
    }


    /**
     * This method is invoked to inc chip for player
     * 给玩家增加筹码
     */
    public static void updateCHip(String modeId, double chipCount, JsonCallback callback) {
        try {
            UserHelper.INSTANCE.log("updateCHip modeId:" + modeId + ",num:" + chipCount);
            JSONObject json = new JSONObject();
            json.put("sceneCode", modeId);
            json.put("rwd", chipCount);
            // Same body as updateCH, but the result reaches the callback directly, without the
            // handleChResult step.
            SDKAbilityManager.getPlayAbility().getScenesRwd(json.toString(), callback);
        } catch (JSONException je) {

        }
    }

    /**
     * This method is invoked to preprocess coin exchange
     * 玩家金币兑现预处理
     *
     * @param sceneId     场景ID
     */
    public static void byPro(String sceneId, String num, JsonCallback jsonCallback) {
        try {
            UserHelper.INSTANCE.log("byPro modeId:" + sceneId + ",num: " + num);
            JSONObject json = new JSONObject();
            json.put("sceneCode", sceneId);
            // num is sent as a JSON string under "val", not as a number under "rwd" like the other
            // scene-reward calls.
            json.put("val", num);
            SDKAbilityManager.getPlayAbility().getScenesRwd(json.toString(), jsonCallback);
        } catch (JSONException je) {

        }
    }

    /**
     * This method is invoked to request aggregation exchange
     * 筹码兑游戏金
     */
    public static void updateGd(String sceneId, double gd, JsonCallback jsonCallback) {
        try {
            UserHelper.INSTANCE.log("updateGd modeId:" + sceneId + ",num:" + gd);
            JSONObject json = new JSONObject();
            json.put("sceneCode", sceneId);
            json.put("rwd", gd);
            SDKAbilityManager.getPlayAbility().getScenesRwd(json.toString(), jsonCallback);
        } catch (JSONException je) {

        }
    }

    /**
     * This method is invoked to btWin
     * 发送游戏结果
     */
    public static void btWin(String btResult, JsonCallback jsonCallback) {
        // btResult is passed through unchanged as the body, with no game code added, unlike the
        // other gameOutput calls here.
        SDKAbilityManager.getPlayAbility().gameOutput("btWin", btResult, jsonCallback);
    }

    /**
     * This method is invoked to sendBt
     */
    public static void sendBt(String param, JsonCallback jsonCallback) {
        // param is sent unchanged to gameDeplete; joinOne, by contrast, builds its own body for
        // the same call.
        SDKAbilityManager.getPlayAbility().gameDeplete(param, jsonCallback);
    }

    /**
     * This method is invoked to get Bind User
     * 获取推荐码
     */
    public static void getBindUser(JsonCallback callback) {
        // Every share and withdrawal call passes the same arguments to AsyncRunner.run: the
        // request, its result handler, null, the caller's callback and 4.
        AsyncRunner.run(BindUserApi.INSTANCE, BindUserCallback.INSTANCE, null, callback, 4);
    }

    /**
     * This method is invoked to set Bind User
     * 添加推荐码
     */
    public static void shareBind(String param, JsonCallback callback) {
        AsyncRunner.run(new ShareBindRequest(param), ShareBindCallback.INSTANCE, null, callback, 4);
    }

    /**
     * This method is invoked to show Share Entrance
     * 分享页面请求的数据接口
     */
    public static void showShareEntrance(JsonCallback callback) {
        AsyncRunner.run(ShareEntranceApi.INSTANCE, ShareEntranceCallback.INSTANCE, null, callback, 4);
    }

    /**
     * This method is invoked to get shareLink
     * 请求分享链接
     */
    public static void shareLink(String platform, JsonCallback callback) {
        AsyncRunner.run(new ShareLinkRequest(platform), ShareLinkCallback.INSTANCE, null, callback, 4);
    }

    /**
     * This method is invoked to get Friend Rwd
     * 请求自己可以兑现的奖励
     */
    public static void getFriendRwd(JsonCallback callback) {
        AsyncRunner.run(FriendRwdApi.INSTANCE, FriendRwdCallback.INSTANCE, null, callback, 4);
    }

    /**
     * This method is invoked to get Friend List
     * 请求自己的好友数据
     */
    public static void getFriendList(JsonCallback callback) {
        AsyncRunner.run(FriendListApi.INSTANCE, FriendListCallback.INSTANCE, null, callback, 4);
    }


    /**
     * This method is invoked to setHeadId
     * 更改头像信息
     */
    public static void setHeadId(int headId, JsonCallback callback) {
        // A zero or negative id returns before any request, and the callback is never called.
        if (headId <= 0) {
            return;
        }
        try {
            HashMap<String, Object> map = new HashMap<>();
            // The id is sent as a string, and the same map is also given to ProfileUpdateCallback
            // along with the request.
            map.put("headId", String.valueOf(headId));

            UpdateProfileRequest request = new UpdateProfileRequest(map);
            AsyncRunner.run(request, new ProfileUpdateCallback(map), null, callback, 4);
        } catch (Exception e) {
        }
    }

    /**
     * This method is invoked to setNickName
     * 修改用户昵称
     */
    public static void setNickName(String name, JsonCallback callback) {
        // A null or empty name is dropped the same way, with no request and no callback.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", name);

            UpdateProfileRequest request = new UpdateProfileRequest(map);
            AsyncRunner.run(request, new ProfileUpdateCallback(map), null, callback, 4);
        } catch (Exception e) {
        }
    }

    /**
     * This method is invoked to get Kky CfType
     * 请求提现方式
     */
    public static void getKkyCfType(JsonCallback callback) {
        // Builds two separate holders, one for the type API and one for the info API, and passes
        // both with the callback to KkyCfTypeCoroutine. How their results are combined is up to
        // that coroutine.
        KkyCfTypeApi typeApi = KkyCfTypeApi.INSTANCE;
        RequestBlock typeBlock = new RequestBlock(typeApi);
        RequestHolder typeHolder = new RequestHolder<>(typeBlock);
        KkyCfInfoApi infoApi = KkyCfInfoApi.INSTANCE;
        RequestBlock infoBlock = new RequestBlock(infoApi);
        RequestHolder infoHolder = new RequestHolder<>(infoBlock);
        FileUtils.launchIO(FileUtils.getIoScope(), new KkyCfTypeCoroutine(typeHolder, infoHolder, callback));
    }

    /**
     * This method is invoked to get Kkybox Info
     * 请求是否KKYBOX
     */
    public static void checkIsKkyboxable(String param, JsonCallback callback) {
        AsyncRunner.run(new KkyboxRequest(param), KkyboxCallback.INSTANCE, null, callback, 4);
    }

    /**
     * This method is invoked to commitOrder
     * 提交提现订单
     */
    public static void commitOrder(String param, JsonCallback callback) {
        AsyncRunner.run(new OrderRequest(param), OrderCallback.INSTANCE, null, callback, 4);
    }

    /**
     * This method is invoked to getKkyRecord
     * 获取提现记录
     */
    public static void getKkyRecord(JsonCallback callback) {
        AsyncRunner.run(KkyRecordApi.INSTANCE, KkyRecordCallback.INSTANCE, null, callback, 4);
    }

    /**
     * This method is invoked to get Account Asset
     * 请求用户数据
     */
    public static void getAccountAsset(JsonCallback callback) {
        // Here the caller's callback goes only inside AssetUpdateCallback, the fourth argument is
        // null and the last is 12, unlike the share and withdrawal calls. handleChResult issues
        // this identical request.
        AsyncRunner.run(AssetRequest.INSTANCE, new AssetUpdateCallback(callback),
                null, null, 12);
    }


    /**
     * Processing request results: a null result reloads the account asset,
     * "code,message" is passed to the callback.
     */
    private static void handleChResult(JsonCallback callback, String result) {
        // A null result means the caller is answered through a fresh asset request wrapped in
        // AssetUpdateCallback.
        if (result == null) {
            AsyncRunner.run(AssetRequest.INSTANCE, new AssetUpdateCallback(callback),
                    null, null, 12);
        } else {
            // Splits on commas. "0,ok" gives onResult(0, "ok"), while "ok" or "1,a,b" (not exactly
            // two parts) gives onResult(-2, whole text). With two parts, the first must parse as
            // an int.
            String[] results = result.split(",");
            if (results.length == 2) {
                callback.onResult(Integer.parseInt(results[0]), results[1]);
            } else {
                callback.onResult(-2, result);
            }
        }
    }

    /**
     * This method is invoked to max Exchange
     * 一键兑换游戏金
     */
    public static void getExcCg(JsonCallback jsonCallback) {
        SDKAbilityManager.getPlayAbility().getExcCg(jsonCallback);
    }

    /**
     * This method is invoked to reqExc
     * 请求兑换游戏金到筹码
     */
    public static void reqExc(int exchangeId, JsonCallback jsonCallback) {
        // Sends only the exchange id to reqExcById; unlike bankrupt, no JSON body is built here.
        SDKAbilityManager.getPlayAbility().reqExcById(exchangeId, jsonCallback);
    }

    /**
     * This method is invoked to login
     * 用户登录
     */
    public static void login(JsonCallback jsonCallback) {
        UserHelper.INSTANCE.log("UserHelper login().start>>");
        try {
            // Two holders, wrapping the asset-info and additional-info requests, are passed with
            // the callback to LoginCoroutine on the IO scope. An exception thrown while launching
            // is logged and not passed to the callback.
            FileUtils.launchIO(FileUtils.getIoScope(), new LoginCoroutine(new RequestHolder<>(new RequestBlock(AssetInfoRequest.INSTANCE)), new RequestHolder<>(new RequestBlock(AdditionalInfoRequest.INSTANCE)), jsonCallback));

        } catch (Exception e) {
            UserHelper.INSTANCE.log("UserHelper login().catch>>" + e.getMessage());
        }
        // Written as soon as the launch call returns.
        UserHelper.INSTANCE.log("UserHelper login().end>>");
    }

    /**
     * Merge 玩法关卡上报
     *
     * @param level 游戏关卡
     * @param ps    playedNum
     */
    public static void mergeLevel(int level, int ps, JsonCallback jsonCallback) {
        JSONObject json = new JSONObject();
        try {
            String type = GameTypeEnum.Merge.getType();
            json.put("gameCode", type);
            json.put("level", level);
            // playedNum comes from the ps argument and is sent as a JSON number with the Merge
            // game code and level.
            json.put("playedNum", ps);
            SDKAbilityManager.getPlayAbility().reportUserEvent(json.toString(), jsonCallback);
        } catch (JSONException je) {

        }
    }

    /**
     * Sends the same report as the three-argument overload, but with no playedNum in the body.
     */
    public static void mergeLevel(int level, JsonCallback jsonCallback) {
        JSONObject json = new JSONObject();
        try {
            String type = GameTypeEnum.Merge.getType();
            json.put("gameCode", type);
            json.put("level", level);
            SDKAbilityManager.getPlayAbility().reportUserEvent(json.toString(), jsonCallback);
        } catch (JSONException je) {

        }
    }

    /**
     * This method is invoked to income
     * 合并玩法收入游戏接口
     */
    public static void income(String param, JsonCallback jsonCallback) {
        try {
            // param must be JSON object text; gameCode is then set to the Merge type, replacing
            // any gameCode the caller supplied. Text that is not a JSON object throws
            // JSONException, and nothing is sent.
            JSONObject json = new JSONObject(param);
            json.put("gameCode", GameTypeEnum.Merge.getType());
            SDKAbilityManager.getPlayAbility().gameOutput("income", json.toString(), jsonCallback);
        } catch (JSONException je) {

        }
    }

    /**
     * This method is invoked to expAss
     * 结果提交
     */

    public static void expAss(String exp, JsonCallback jsonCallback) {
        JSONObject json = new JSONObject();
        try {
            String type = GameTypeEnum.TIG.getType();
            // exp is sent as a string under the TIG game code with the "expAss" action.
            json.put("gameCode", type);
            json.put("exp", exp);
            SDKAbilityManager.getPlayAbility().gameOutput("expAss", json.toString(), jsonCallback);
        } catch (JSONException je) {

        }
    }

}
