/*
 * Consumes the login response string: it parses the JSON, clears any stored login info, and when a
 * token is present saves a TokenInfo with the app's version code plus a LoginInfo, both to
 * preferences and to UserInfoStore's shared map. The outcome goes to the wrapped Boolean function.
 * A null or unparseable response returns without calling that function at all, so a caller waiting
 * on it gets no answer in those cases.
 */
package com.tallevex.core.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import com.tallevex.core.bridge.SDKBridge;
import com.tallevex.core.prefs.PrefsStore;

import model.LoginInfo;
import model.TokenInfo;
import holder.SdkHolder;

/**
 * Handles the login response. It stores the token and user info, then reports TRUE to the
 * callback, or FALSE when storing fails.
 */
public final class LoginCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Receives the outcome; invoked at most once per response.
     */
    public final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> callback;

    public LoginCallback(kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> callback) {
        super(1);
        this.callback = (kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>) callback;
    }

    @Override
    public final Object invoke(Object obj) {
        String result = (String) obj;
        if (result != null) {
            kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> callback = this.callback;
            Object mJson;
            try {
                mJson = new JSONObject(result);
            } catch (Throwable e) {
                mJson = kotlin.ResultKt.createFailure(e);
            }
            if (!(mJson instanceof kotlin.Result.Failure)) {
                UserHelper.INSTANCE.log("UserHelper.login.success>>");
                try {
                    PrefsStore instance = PrefsStore.INSTANCE;
                    SharedPreferences sharedPreferences = PrefsStore.preferences;
                    // Prefs keys are checked in upper-case form, and the old login info is removed
                    // before the token check, so a response with an empty token still clears it.
                    if (sharedPreferences.contains(instance.toUpper("LOCAL_LOGIN_INFO"))) {
                        instance.remove("LOCAL_LOGIN_INFO");
                    }
                    String mToken = ((JSONObject) (mJson)).optString("token");
                    // An empty token saves nothing, yet no exception is raised, so the callback
                    // still receives TRUE.
                    if (TextUtils.isEmpty(mToken)) {
                        UserHelper.INSTANCE.log("saveUserInfo.token isEmpty>>");
                    } else {
                        int userId = ((JSONObject) (mJson)).optInt("userId");
                        String headIdx = ((JSONObject) (mJson)).optString("headIdx", "");
                        // headIdx arrives as a string: "12" gives 12, while "" or "abc" gives null
                        // and falls back to 0.
                        Integer parsedHeadIdx = kotlin.text.StringsKt.toIntOrNull(headIdx);
                        int headId = parsedHeadIdx == null ? 0 : parsedHeadIdx.intValue();
                        String nickName = ((JSONObject) (mJson)).optString("nickName");
                        boolean riskState = ((JSONObject) (mJson)).optBoolean("black");
                        String code = ((JSONObject) (mJson)).optString("code");
                        LoginInfo loginInfo = new LoginInfo(nickName, code, userId, headId, riskState);
                        SDKBridge sdkBridge = SdkHolder.bridge;
                        Context sdkContext = sdkBridge != null ? sdkBridge.getSDKContext() : null;
                        // A missing bridge or context throws here; the catch below turns that into
                        // FALSE.
                        kotlin.jvm.internal.Intrinsics.checkNotNull(sdkContext);
                        // Stays 1 when the package lookup throws.
                        int versionCode = 1;
                        try {
                            versionCode = sdkContext.getPackageManager().getPackageInfo(sdkContext.getPackageName(), 0).versionCode;
                        } catch (Throwable e) {
                        }
                        TokenInfo mTokenInfo = new TokenInfo(versionCode, mToken);
                        // The token is written before the login info; both go through PrefsStore,
                        // then the same LoginInfo fills UserInfoStore's map via saveLoginInfo.
                        instance.putValue("LOCAL_LOGIN_TOKEN", mTokenInfo);
                        instance.putValue("LOCAL_LOGIN_INFO", loginInfo);
                        UserInfoStore.INSTANCE.saveLoginInfo(loginInfo);
                        UserHelper.INSTANCE.log(kotlin.jvm.internal.Intrinsics.stringPlus("saveUserInfo.mTokenInfo>>", mTokenInfo));
                        UserHelper.INSTANCE.log(kotlin.jvm.internal.Intrinsics.stringPlus("saveUserInfo.mLoginInfo>>", loginInfo));
                    }
                } catch (Exception e) {
                    // A storage failure is logged and reported as FALSE.
                    UserHelper.INSTANCE.log(kotlin.jvm.internal.Intrinsics.stringPlus("saveUserInfo.fail>>", e.getMessage()));
                    callback.invoke(Boolean.FALSE);
                    return kotlin.Unit.INSTANCE;
                }
                callback.invoke(Boolean.TRUE);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
