/*
 * Routes named requests from a caller, each carrying a JSON string, to OETAManager and sends the
 * answers back through callback, which hands them to CallbackHub while a listener is set.
 * dispatchCustomMethod picks the handler by method name; most branches read one field and pass a
 * callback object that later replies with the same method name and the original request JSON, code
 * 1 on success or the SDK's code on error. The single shared instance also keeps short-lived
 * caches for table info and the friend list, the highest merge level seen, and the banner state
 * shared by the regular and native banner flows. Ad events and traces go to both OETAManager.trace
 * and OETAManager.firebaseTrace, and banner views are sized from design coordinates by
 * positionAdView before being handed to the UI thread.
 */
package app.sdk;

import logging.Logger;

import android.app.Activity;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tallevex.core.OETAManager;

import hub.CallbackHub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import adlistener.AdEventListener;
import adlistener.BannerListener;

import org.json.JSONObject;

import callback.JsonCallback;

public final class SdkBridge {
    /**
     * Shared instance created lazily by getInstance; the banner listeners reach it through
     * getInstance to clear loadingPlaceId.
     */
    public static SdkBridge instance = null;
    /**
     * Container whose layout params positionAdView resizes and moves; its params must be
     * RelativeLayout.LayoutParams or absent, since they are cast to that type.
     */
    public FrameLayout adLayout = null;
    /**
     * Receiver of replies; while it is null, callback only logs and drops each reply.
     */
    public ResultListener listener = null;
    /**
     * Read by ANameInit, which replies only while this is true.
     */
    public Boolean initialized = false;
    /**
     * Supplies window metrics and the UI thread for banner work; while it is null, banner
     * placement and hiding are skipped.
     */
    public Activity activity = null;
    /**
     * Highest level passed to handleMergeLevel; reported as mh_merge_level in every trackAd event.
     */
    public int mergeLevel = 0;
    /**
     * Start of the elapsed-time clock in milliseconds; 0 or less makes getElapsedSeconds return
     * -1.
     */
    public long startTime = 0;
    /**
     * When non-empty, ANameLogin replies with it at once instead of calling OETAManager.login.
     */
    public String token = null;
    /**
     * Table info replies keyed by the request's name, with tableInfoTimes holding when each was
     * stored; handleTableInfo writes both maps together, so a key in one is a key in the other.
     */
    public final HashMap<String, String> tableInfoCache = new HashMap<>();
    public final HashMap<String, Long> tableInfoTimes = new HashMap<>();
    /**
     * While it stays 0, ANameFriendList queries the server, since now minus 0 is far beyond the
     * 600000 ms window; within that window after it is set, friendListCache is returned as is.
     */
    public long friendListTime = 0;
    public String friendListCache = "";
    /**
     * Cleared before each rewarded ad is shown so the listener starts that ad from false.
     */
    public boolean rewardEarned = false;
    /**
     * Set true by each show request and false by each close request; the load listeners place the
     * view and report success only while it is true, so a close issued during loading suppresses a
     * late result.
     */
    public boolean bannerVisible = true;
    /**
     * Latest show request for either banner kind; both listeners read placeId and the nested
     * params string from it, so a newer request replaces what a pending load will use.
     */
    public JSONObject bannerParams = null;
    /**
     * Listener for OETAManager.loadAdBanner; its events are tracked under type bn.
     */
    public final BannerListener bannerListener = new BannerListener() {
        @Override // adlistener.BannerListener
        public void onReturnView(View adView) {
            try {
                // Cleared first, before any early return or exception, so a later show request for
                // the same placeId is not ignored as still loading.
                SdkBridge.getInstance().loadingPlaceId = "";
                if (SdkBridge.this.bannerParams == null) {
                    return;
                }
                String requestJson = SdkBridge.this.bannerParams.toString();
                String placeId = SdkBridge.this.bannerParams.getString("placeId");
                // The position object arrives as a JSON string inside the request, so it is parsed
                // a second time here.
                JSONObject params = new JSONObject(SdkBridge.this.bannerParams.getString("params"));
                // A close that arrived while loading leaves this false; then no reply, placement
                // or impression is made for the loaded view.
                if (SdkBridge.this.bannerVisible) {
                    SdkBridge.this.callback("ANameShowAdBanner", requestJson, 1, placeId);
                    // The returned view is cast to ViewGroup; a view of another type throws
                    // ClassCastException, which the catch below only prints.
                    SdkBridge.positionAdView(SdkBridge.this, params, (ViewGroup) adView);
                    SdkBridge.this.trackAd("ads_impression", placeId, "bn");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override // adlistener.BannerListener
        public void onError(String info, String error) {
            try {
                SdkBridge.getInstance().loadingPlaceId = "";
                if (SdkBridge.this.bannerParams == null) {
                    return;
                }
                // The SDK's error text becomes the mh_type of the ads_error event, and the caller
                // gets code 0 with the placeId as data.
                String placeId2 = SdkBridge.this.bannerParams.getString("placeId");
                SdkBridge.this.trackAd("ads_error", placeId2, error);
                Logger.log("ad_error: " + error);
                SdkBridge.this.callback("ANameShowAdBanner", SdkBridge.this.bannerParams.toString(), 0, placeId2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override // adlistener.BannerListener
        public void onAdClicked(String placeId) {
            try {
                if (SdkBridge.this.bannerParams == null) {
                    return;
                }
                // The click is tracked under the placeId held in bannerParams rather than the one
                // passed in.
                SdkBridge.this.trackAd("ads_click", SdkBridge.this.bannerParams.getString("placeId"), "bn");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * placeId of the banner load in flight, or empty when none; shared by both banner kinds, so a
     * pending load of either blocks a repeat request with the same placeId.
     */
    public String loadingPlaceId = "";
    /**
     * Native banner counterpart of bannerListener, tracked under type nbn; it follows the same
     * order of clearing loadingPlaceId, checking bannerParams and bannerVisible, then replying,
     * placing and tracking.
     */
    public final AdEventListener nativeBannerListener = new AdEventListener() {
        @Override // adlistener.AdEventListener
        public void onAdViewReady(View adView) {
            try {
                SdkBridge.getInstance().loadingPlaceId = "";
                if (SdkBridge.this.bannerParams == null) {
                    return;
                }
                String requestJson = SdkBridge.this.bannerParams.toString();
                String placeId = SdkBridge.this.bannerParams.getString("placeId");
                JSONObject params = new JSONObject(SdkBridge.this.bannerParams.getString("params"));
                if (SdkBridge.this.bannerVisible) {
                    // Success reply uses code 1 with the placeId as data, sent before the view is
                    // positioned.
                    SdkBridge.this.callback("ANameShowAdNativeBanner", requestJson, 1, placeId);
                    SdkBridge.positionAdView(SdkBridge.this, params, (ViewGroup) adView);
                    SdkBridge.this.trackAd("ads_impression", placeId, "nbn");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override // adlistener.AdEventListener
        public void onError(String info, String error) {
            try {
                SdkBridge.getInstance().loadingPlaceId = "";
                if (SdkBridge.this.bannerParams == null) {
                    return;
                }
                SdkBridge.this.trackAd("ads_error", SdkBridge.this.bannerParams.getString("placeId"), error);
                Logger.log("ad_error: " + info + " / " + error);
                // As for banners, a load failure is reported to the caller with code 0.
                SdkBridge.this.callback("ANameShowAdNativeBanner", SdkBridge.this.bannerParams.toString(), 0, SdkBridge.this.bannerParams.getString("placeId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override // adlistener.AdEventListener
        public void onAdClicked(String placeId) {
            try {
                if (SdkBridge.this.bannerParams == null) {
                    return;
                }
                SdkBridge.this.trackAd("ads_click", SdkBridge.this.bannerParams.getString("placeId"), "nbn");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public RelativeLayout bannerLayout = null;

    /**
     * Returns the one shared bridge, creating it on the first call.
     */
    public static SdkBridge getInstance() {
        if (instance == null) {
            instance = new SdkBridge();
        }
        return instance;
    }

    /**
     * Answers ANameTableInfo from cache while the entry is young enough, otherwise asks
     * OETAManager.getTbInfo and caches non-empty answers; both paths reply with code 1.
     */
    public final void handleTableInfo(final String requestJson) throws Exception {
        // A missing name throws here; the exception reaches dispatchCustomMethod's catch and no
        // reply is sent.
        String name = new JSONObject(requestJson).getString("name");
        Logger.log("getInfo:" + name);
        // Cached table info is reused for ten minutes
        if (this.tableInfoCache.containsKey(name) && System.currentTimeMillis() - this.tableInfoTimes.get(name) < 600000) {
            callback("ANameTableInfo", requestJson, 1, this.tableInfoCache.get(name));
        } else {
            OETAManager.getTbInfo(name, new JsonCallback() {
                @Override
                public void onSuccess(String result) {
                    // Empty results are passed on but never cached, so the next request for that
                    // name asks the server again.
                    if (SdkBridge.isNotEmpty(result)) {
                        try {
                            JSONObject json = new JSONObject(result);
                            String dataStr = json.getString("data");
                            if (SdkBridge.isNotEmpty(dataStr)) {
                                // The data field is replaced by its Base64 text with no line
                                // breaks, using the platform default charset, e.g. data "abc" is
                                // sent as "YWJj"; if result is not JSON with a data string, the
                                // catch leaves result unchanged and that raw text is cached.
                                json.put("data", Base64.encodeToString(dataStr.getBytes(), Base64.NO_WRAP));
                                result = json.toString();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SdkBridge.this.tableInfoCache.put(name, result);
                        SdkBridge.this.tableInfoTimes.put(name, System.currentTimeMillis());
                    }
                    // Success replies with code 1 whether the result was rewritten, kept raw or
                    // empty.
                    SdkBridge.this.callback("ANameTableInfo", requestJson, 1, result);
                }

                @Override
                public void onError(int code, String result) {
                    // Errors are forwarded with the SDK's code and are never cached.
                    SdkBridge.this.callback("ANameTableInfo", requestJson, code, result);
                }
            });
        }
    }

    /**
     * Each branch parses only the fields it needs from json; a missing or mistyped field throws
     * JSONException, which the outer catch prints, so that request gets no reply, and unknown
     * methods get none either.
     */
    public final void dispatchCustomMethod(String method, final String json) {
        Logger.log("customMethodEx :" + method + " / " + json);
        try {
            switch (method) {
                case "ANameInit":
                    // Replies with code 1 and empty data once initialized; before that the request
                    // is dropped with no reply.
                    if (this.initialized.booleanValue()) {
                        callback(method, json, 1, "");
                        return;
                    }
                    return;
                case "ANameLogin":
                    Logger.log("login");
                    // A stored token answers at once; otherwise a login trace is sent and
                    // OETAManager.login starts, with loginStartTime handed to LoginCallback along
                    // with the request.
                    if (isNotEmpty(this.token)) {
                        callback(method, json, 1, this.token);
                        return;
                    }
                    final long loginStartTime = System.currentTimeMillis();
                    traceWithValue("login", "");
                    OETAManager.login(new LoginCallback(this, json, loginStartTime));
                    return;
                case "ANameHeadId":
                    int id = new JSONObject(json).getInt("id");
                    Logger.log("setHeadId:" + id);
                    OETAManager.setHeadId(id, new HeadIdCallback(this, json));
                    return;
                case "ANameNickName":
                    String name = new JSONObject(json).getString("name");
                    Logger.log("setNickName:" + name);
                    OETAManager.setNickName(name, new NickNameCallback(this, json));
                    return;
                case "ANameTableInfo":
                    handleTableInfo(json);
                    return;
                case "ANameTrace":
                    traceEvent(json);
                    return;
                case "ANameFirebaseTrace":
                    firebaseTraceEvent(json);
                    return;
                case "ANameUpdateGold":
                    handleUpdateGold(json);
                    return;
                case "ANameUpdateCh":
                    handleUpdateCh(json);
                    return;
                case "ANameFriendList":
                    Logger.log("getFriendList");
                    // The cached list is reused within 600000 ms of friendListTime, e.g. a request
                    // 300000 ms after it gets friendListCache while one at 700000 ms goes to the
                    // server.
                    if (System.currentTimeMillis() - this.friendListTime < 600000) {
                        callback(method, json, 1, this.friendListCache);
                        return;
                    } else {
                        OETAManager.getFriendList(new FriendListCallback(this, json));
                        return;
                    }
                case "ANameBindUser":
                    Logger.log("getBindUser");
                    OETAManager.getBindUser(new BindUserCallback(this, json));
                    return;
                case "ANameShareLink":
                    String platform = new JSONObject(json).getString("platform");
                    Logger.log("share:" + platform);
                    OETAManager.shareLink(platform, new ShareLinkCallback(this, json));
                    return;
                case "ANameShareBind":
                    String bindId = new JSONObject(json).getString("id");
                    Logger.log("shareBind:" + bindId);
                    OETAManager.shareBind(bindId, new ShareBindCallback(this, json));
                    return;
                case "ANameShareBindCanShow":
                    Logger.log("shareBindCanShow");
                    OETAManager.showShareEntrance(new ShareBindCanShowCallback(this, json));
                    return;
                case "ANameShowAd":
                    String placeId = new JSONObject(json).getString("placeId");
                    Logger.log("showAd");
                    // Each show path records ads_show before loading, with the type tag rv here,
                    // int for interstitials and bn or nbn for the two banners.
                    trackAd("ads_show", placeId, "rv");
                    this.rewardEarned = false;
                    OETAManager.watchAd(new RewardAdListener(this, placeId, json));
                    return;
                case "ANameShowIntAd":
                    String placeId2 = new JSONObject(json).getString("placeId");
                    Logger.log("showIntAd");
                    trackAd("ads_show", placeId2, "int");
                    OETAManager.loadAdInt(placeId2, new InterstitialAdListener(this, placeId2, json));
                    return;
                case "ANameShowAdBanner":
                    showBannerAd(json);
                    return;
                case "ANameCloseAdBanner":
                    String placeId3 = new JSONObject(json).getString("placeId");
                    Logger.log("closeAdBanner");
                    trackAd("ads_close", placeId3, "bn");
                    // Cleared before the hide is posted, so a banner that finishes loading later
                    // is not placed; with no activity or adLayout only the flag changes.
                    this.bannerVisible = false;
                    if (this.activity != null && this.adLayout != null) {
                        this.activity.runOnUiThread(new HideBannerTask(this));
                        return;
                    }
                    return;
                case "ANameShowAdNativeBanner":
                    showNativeBannerAd(json);
                    return;
                case "ANameCloseAdNativeBanner":
                    String placeId4 = new JSONObject(json).getString("placeId");
                    Logger.log("closeAdNativeBanner");
                    trackAd("ads_close", placeId4, "nbn");
                    // The native close shares bannerVisible and HideBannerTask with the regular
                    // banner, so it also hides and suppresses a regular banner.
                    this.bannerVisible = false;
                    if (this.activity != null && this.adLayout != null) {
                        this.activity.runOnUiThread(new HideBannerTask(this));
                        return;
                    }
                    return;
                case "ANameExList":
                    Logger.log("getExList");
                    OETAManager.getKkyCfType(new ExListCallback(this, json));
                    return;
                case "ANameCanEx":
                    String canData = new JSONObject(json).getString("json");
                    Logger.log("getCanEx:" + canData);
                    OETAManager.checkIsKkyboxable(canData, new CanExCallback(this, json));
                    return;
                case "ANameCommitEx":
                    String copyData = new JSONObject(json).getString("data");
                    Logger.log("commitEx:" + copyData);
                    OETAManager.commitOrder(copyData, new CommitExCallback(this, json));
                    return;
                case "ANameExRecodeList":
                    Logger.log("getExRecodeList");
                    OETAManager.getKkyRecord(new ExRecodeListCallback(this, json));
                    return;
                case "ANameMergeLevel":
                    handleMergeLevel(json);
                    return;
                case "ANameIncome":
                    String income = new JSONObject(json).getString("data");
                    Logger.log("income:" + income);
                    OETAManager.income(income, new IncomeCallback(this, json));
                    return;
                case "ANameBeet":
                    String beet = new JSONObject(json).getString("data");
                    Logger.log("beet:" + beet);
                    OETAManager.sendBt(beet, new BeetCallback(this, json));
                    return;
                case "ANameBeetWin":
                    String beetWin = new JSONObject(json).getString("data");
                    Logger.log("beetWin:" + beetWin);
                    OETAManager.btWin(beetWin, new BeetWinCallback(this, json));
                    return;
                case "ANameBroken":
                    int broken = new JSONObject(json).getInt("num");
                    Logger.log("broken:" + broken);
                    OETAManager.bankrupt(broken, new BrokenCallback(this, json));
                    return;
                case "ANameTurnTableConfig":
                    Logger.log("turntableConfig");
                    OETAManager.getTurnTbSInfo(new TurnTableConfigCallback(this, json));
                    return;
                case "ANameTurnTable":
                    int num = new JSONObject(json).getInt("num");
                    Logger.log("turntable:" + num);
                    OETAManager.reqTurnTb(num, new TurnTableCallback(this, json));
                    return;
                case "ANameChange":
                    int exId = new JSONObject(json).getInt("id");
                    Logger.log("change:" + exId);
                    OETAManager.reqExc(exId, new ChangeCallback(this, json));
                    return;
                case "ANameChangeList":
                    Logger.log("changeList");
                    OETAManager.getExcCg(new ChangeListCallback(this, json));
                    return;
                case "ANameGetRewNum":
                    handleGetRewNum(json);
                    return;
                case "ANameGetJoinOneList":
                    OETAManager.getJoinOneList(new JoinOneListCallback(this, json));
                    return;
                case "ANameJoinOne":
                    String cmd = new JSONObject(json).getString("id");
                    Logger.log("getCanEx:" + cmd);
                    OETAManager.joinOne(cmd, new JoinOneCallback(this, json));
                    return;
                case "ANameGetJoinOneResult":
                    String resultId = new JSONObject(json).getString("id");
                    Logger.log("getCanEx:" + resultId);
                    OETAManager.getJoinOneResult(resultId, new GetJoinOneResultCallback(this, json));
                    return;
                case "ANameUpdateCa":
                    String id2 = new JSONObject(json).getString("modeId");
                    Logger.log("updateCa:" + id2);
                    OETAManager.updateCa(id2, new UpdateCaCallback(this, json));
                    return;
                case "ANameUpdateChip":
                    handleUpdateChip(json);
                    return;
                case "ANameExpAss":
                    // num is read as a string here, unlike the int num of ANameBroken and
                    // ANameTurnTable.
                    String num2 = new JSONObject(json).getString("num");
                    Logger.log("expAss:" + num2);
                    OETAManager.expAss(num2, new ExpAssCallback(this, json));
                    return;
                case "ANameByPro":
                    handleByPro(json);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads modeId and a double num, then replies as ANameUpdateGold with the original json and
     * the SDK's result or error code.
     */
    public final void handleUpdateGold(final String json) throws Exception {
        JSONObject data = new JSONObject(json);
        final String modeId = data.getString("modeId");
        final double num = data.getDouble("num");
        Logger.log("updateGold:" + modeId + " / " + num);
        OETAManager.updateGd(modeId, num, new JsonCallback() {
            @Override
            public void onSuccess(String result) {
                SdkBridge.this.callback("ANameUpdateGold", json, 1, result);
            }

            @Override
            public void onError(int code, String result) {
                SdkBridge.this.callback("ANameUpdateGold", json, code, result);
            }
        });
    }

    /**
     * Same shape as handleUpdateGold, calling OETAManager.updateCH and replying as ANameUpdateCh.
     */
    public final void handleUpdateCh(final String json) throws Exception {
        JSONObject data = new JSONObject(json);
        final String modeId = data.getString("modeId");
        final double num = data.getDouble("num");
        Logger.log("updateCh:" + modeId + " / " + num);
        OETAManager.updateCH(modeId, num, new JsonCallback() {
            @Override
            public void onSuccess(String result) {
                SdkBridge.this.callback("ANameUpdateCh", json, 1, result);
            }

            @Override
            public void onError(int code, String result) {
                SdkBridge.this.callback("ANameUpdateCh", json, code, result);
            }
        });
    }

    /**
     * Same shape as handleUpdateGold, calling OETAManager.updateCHip and replying as
     * ANameUpdateChip.
     */
    public final void handleUpdateChip(final String json) throws Exception {
        JSONObject data = new JSONObject(json);
        final String modeId = data.getString("modeId");
        final double num = data.getDouble("num");
        Logger.log("updateChip:" + modeId + " / " + num);
        OETAManager.updateCHip(modeId, num, new JsonCallback() {
            @Override
            public void onSuccess(String result) {
                SdkBridge.this.callback("ANameUpdateChip", json, 1, result);
            }

            @Override
            public void onError(int code, String result) {
                SdkBridge.this.callback("ANameUpdateChip", json, code, result);
            }
        });
    }

    public final void handleMergeLevel(final String json) throws Exception {
        JSONObject data = new JSONObject(json);
        int level = data.getInt("level");
        int numDiff = data.getInt("num");
        Logger.log("mergeLevel:" + level);
        OETAManager.mergeLevel(level, numDiff, new JsonCallback() {
            @Override
            public void onSuccess(String result) {
                SdkBridge.this.callback("ANameMergeLevel", json, 1, result);
            }

            @Override
            public void onError(int code, String result) {
                SdkBridge.this.callback("ANameMergeLevel", json, code, result);
            }
        });
        // mergeLevel is raised as soon as the request is sent, without waiting for the reply, and
        // never lowered: levels 5 then 3 leave it at 5.
        if (level > this.mergeLevel) {
            this.mergeLevel = level;
        }
    }

    public final void handleGetRewNum(final String json) throws Exception {
        // A missing modeIds throws before any reply; an empty string is logged and dropped with no
        // reply.
        String modeStr = new JSONObject(json).getString("modeIds");
        if (!isNotEmpty(modeStr)) {
            Logger.log("getRewNum: null");
            return;
        }
        // Split on #: "a#b#c" gives three ids, while trailing empty pieces are discarded by
        // String.split, so "a#b#" gives two.
        String[] modes = modeStr.split("#");
        Logger.log("getRewNum:" + modeStr);
        // Copied into a growable ArrayList, since Arrays.asList returns a fixed-size view over the
        // array.
        ArrayList<String> al = new ArrayList<>(Arrays.asList(modes));
        OETAManager.getRewNum(al, new JsonCallback() {
            @Override
            public void onSuccess(String result) {
                SdkBridge.this.callback("ANameGetRewNum", json, 1, result);
            }

            @Override
            public void onError(int code, String result) {
                SdkBridge.this.callback("ANameGetRewNum", json, code, result);
            }
        });
    }

    /**
     * Both modeId and num are passed to OETAManager.byPro as strings, and the reply is sent as
     * ANameByPro.
     */
    public final void handleByPro(final String json) throws Exception {
        JSONObject payload = new JSONObject(json);
        String modeId = payload.getString("modeId");
        String num = payload.getString("num");
        Logger.log("byPro:" + modeId + " / " + num);
        OETAManager.byPro(modeId, num, new JsonCallback() {
            @Override
            public void onSuccess(String result) {
                SdkBridge.this.callback("ANameByPro", json, 1, result);
            }

            @Override
            public void onError(int code, String result) {
                SdkBridge.this.callback("ANameByPro", json, code, result);
            }
        });
    }

    /**
     * Replies are dropped, apart from a log line, while listener is null; otherwise CallbackHub
     * hands them to that listener.
     */
    public final void callback(String method, String requestJson, int code, String data) {
        Logger.log("callbackAName : " + method + " / " + requestJson + " / " + code + " / " + data);
        if (this.listener != null) {
            // CallbackHub.instance is created on first use before dispatching.
            if (CallbackHub.instance == null) {
                CallbackHub.instance = new CallbackHub();
            }
            // Exceptions thrown while dispatching are printed and swallowed, so callers of
            // callback never see them.
            try {
                CallbackHub.dispatch(method, requestJson, code, data);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        Logger.log("listener null");
    }

    /**
     * False for null and for the empty string; whitespace-only strings count as non-empty.
     */
    public static boolean isNotEmpty(String str) {
        return (str == null || str.isEmpty()) ? false : true;
    }

    // Seconds since startTime, capped at 301; -1 when not started
    public final long getElapsedSeconds() {
        if (this.startTime <= 0) {
            return -1L;
        }
        // Whole seconds by integer division, so 1999 ms gives 1; anything over 300 s is reported
        // as 301, which marks more than five minutes.
        long duration = (System.currentTimeMillis() - this.startTime) / 1000;
        if (duration > 300) {
            duration = 301;
        }
        return duration;
    }

    /**
     * Sends eventName to both trace channels; mhValue is wrapped as an object with mh_value only
     * when non-empty, otherwise the payload is the empty string, and an empty eventName sends
     * nothing.
     */
    public static void traceWithValue(String eventName, String mhValue) {
        if (isNotEmpty(eventName)) {
            try {
                String jsonStr = "";
                if (isNotEmpty(mhValue)) {
                    JSONObject json = new JSONObject();
                    json.put("mh_value", mhValue);
                    jsonStr = json.toString();
                }
                Logger.log("trace&firebase:" + eventName + " / " + jsonStr);
                OETAManager.trace(eventName, jsonStr);
                OETAManager.firebaseTrace(eventName, jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an object with mh_value (the placeId at every call here), mh_type (rv, int, bn, nbn,
     * or the error text for ads_error), mh_merge_level and mh_time, then sends the same text to
     * trace and firebaseTrace; e.g. mergeLevel 5 and 42 s after startTime give mh_merge_level 5
     * and mh_time 42.
     */
    public final void trackAd(String eventName, String mhValue, String mhType) {
        if (isNotEmpty(eventName)) {
            try {
                JSONObject traceParam = new JSONObject();
                traceParam.put("mh_value", mhValue);
                traceParam.put("mh_type", mhType);
                traceParam.put("mh_merge_level", this.mergeLevel);
                traceParam.put("mh_time", getElapsedSeconds());
                Logger.log("trace&firebase:" + eventName + " / " + traceParam.toString());
                OETAManager.trace(eventName, traceParam.toString());
                OETAManager.firebaseTrace(eventName, traceParam.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends details unchanged as the sdk_load_end event to both trace channels; details must not
     * be null, since its toString is called.
     */
    public static void traceSdkLoadEnd(SdkBridge bridge, JSONObject details) {
        if (isNotEmpty("sdk_load_end")) {
            String payload = details.toString();
            Logger.log("trace&firebase:sdk_load_end / " + payload);
            OETAManager.trace("sdk_load_end", payload);
            OETAManager.firebaseTrace("sdk_load_end", payload);
        }
    }

    public final void showBannerAd(String json) throws Exception {
        // Visibility is restored by every show request, even one that turns out to be a repeat.
        this.bannerVisible = true;
        JSONObject params = new JSONObject(json);
        String placeId = params.getString("placeId");
        // bannerParams is updated before the repeat check, so a repeat request for a pending
        // placeId still changes the params the pending load's listener will use, such as a new
        // position.
        this.bannerParams = params;
        // While a load for this placeId is pending, repeat requests are ignored. The listeners
        // clear loadingPlaceId on show or error.
        if (this.loadingPlaceId.equals(placeId)) {
            Logger.log("load again");
            return;
        }
        this.loadingPlaceId = placeId;
        Logger.log("showAdBanner:" + placeId);
        trackAd("ads_show", placeId, "bn");
        // The result arrives in bannerListener, which clears loadingPlaceId on both success and
        // error.
        OETAManager.loadAdBanner(placeId, this.bannerListener);
    }

    /**
     * Same flow as showBannerAd, but loads through OETAManager.loadAdNat with a fixed first
     * argument of 3 and reports to nativeBannerListener; since loadingPlaceId is shared, a pending
     * regular banner with the same placeId blocks this request.
     */
    public final void showNativeBannerAd(String json) throws Exception {
        this.bannerVisible = true;
        JSONObject params = new JSONObject(json);
        String placeId = params.getString("placeId");
        this.bannerParams = params;
        if (this.loadingPlaceId.equals(placeId)) {
            Logger.log("load again==========" + this.loadingPlaceId + "========" + placeId);
            return;
        }
        this.loadingPlaceId = placeId;
        Logger.log("showAdNativeBanner:" + placeId);
        trackAd("ads_show", placeId, "nbn");
        OETAManager.loadAdNat(3, placeId, this.nativeBannerListener);
    }

    /**
     * The request must have string fields eventName and json; a missing one throws to
     * dispatchCustomMethod's catch and nothing is traced.
     */
    public static void traceEvent(String raw) throws Exception {
        JSONObject wrapper = new JSONObject(raw);
        String eventName = wrapper.getString("eventName");
        String payload = wrapper.getString("json");
        try {
            // Every double quote is removed, so {"a":"b"} is sent as {a:b}; the parse that follows
            // only checks the stripped text, treating empty as {}, and logs an error line on
            // failure, while the stripped text is traced either way.
            payload = payload.replaceAll("\"", "");
            new JSONObject(payload.length() > 0 ? payload : "{}");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(">>>>> trace param error");
        }
        Logger.log("trace:" + eventName + " / " + payload);
        OETAManager.trace(eventName, payload);
    }

    /**
     * Same quote stripping and check as traceEvent, but sends only to firebaseTrace.
     */
    public static void firebaseTraceEvent(String raw) throws Exception {
        JSONObject wrapper = new JSONObject(raw);
        String eventName = wrapper.getString("eventName");
        String payload = wrapper.getString("json");
        try {
            payload = payload.replaceAll("\"", "");
            new JSONObject(payload.length() > 0 ? payload : "{}");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(">>>>> firebase param error");
        }
        Logger.log("fireBaseTrace:" + eventName + " / " + payload);
        OETAManager.firebaseTrace(eventName, payload);
    }

    // Scales the ad rectangle from design space to window pixels; y is measured from the bottom
    public static void positionAdView(SdkBridge bridge, JSONObject adParams, ViewGroup adView) throws Exception {
        // Nothing is placed unless the view, adLayout and activity are all present.
        if (adView == null || bridge.adLayout == null || bridge.activity == null) {
            return;
        }
        // The existing params object is edited in place; the cast throws if adLayout's params are
        // of another type, and a fresh WRAP_CONTENT set is used when there are none.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bridge.adLayout.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        bridge.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // On Android R and later the current window bounds replace the display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            android.view.WindowMetrics wm = bridge.activity.getWindowManager().getCurrentWindowMetrics();
            width = wm.getBounds().width();
            height = wm.getBounds().height();
        }
        // x and y give the ad's center in design units; y counts up from the bottom edge of the
        // design area.
        float x = adParams.getInt("x");
        float y = adParams.getInt("y");
        int adWidth = adParams.getInt("width");
        int adHeight = adParams.getInt("height");
        float designWidth = adParams.getInt("designWidth");
        float designHeight = adParams.getInt("designHeight");
        // Optional window size overrides the measured one only when both values are present
        try {
            int winWidth = adParams.getInt("winWidth");
            height = adParams.getInt("winHeight");
            width = winWidth;
        } catch (Exception e) {
        }
        float widthScale = width / designWidth;
        float heightScale = height / designHeight;
        // Worked example: design 720x1280 on a 1080x1920 window gives both scales 1.5; x 360, y
        // 100, width 640, height 100 give left 40 and top 1280-100-50 = 1130, hence width 960,
        // height 150, leftMargin 60, topMargin 1695; adWidth/2 is integer division, so an odd
        // width of 101 subtracts 50.
        float left = x - (adWidth / 2);
        float top = (designHeight - y) - (adHeight / 2);
        layoutParams.width = Math.round(adWidth * widthScale);
        layoutParams.height = Math.round(adHeight * heightScale);
        layoutParams.leftMargin = Math.round(left * widthScale);
        layoutParams.topMargin = Math.round(top * heightScale);
        // Only the computation runs on the calling thread; the params, ad view and adParams are
        // handed to BannerViewTask through runOnUiThread.
        bridge.activity.runOnUiThread(new BannerViewTask(bridge, adParams, layoutParams, adView));
    }
}
