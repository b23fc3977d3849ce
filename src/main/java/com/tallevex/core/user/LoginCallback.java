package com.tallevex.core.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import com.tallevex.core.bridge.SDKBridge;
import com.tallevex.core.prefs.PrefsStore;

import model.LoginInfo;
import model.TokenInfo;
import sdk.SdkHolder;

/**
 * Handles the login response. It stores the token and user info, then reports TRUE to the
 * callback.
 */
public final class LoginCallback extends r7.j_2 implements q7.l_2 {
    public final q7.l_2<Boolean, h7.v_2> callback;

    public LoginCallback(q7.l_2<? super Boolean, h7.v_2> callback) {
        super(1);
        this.callback = (q7.l_2<Boolean, h7.v_2>) callback;
    }

    @Override
    public final Object invoke(Object obj) {
        String result = (String) obj;
        if (result != null) {
            q7.l_2<Boolean, h7.v_2> callback = this.callback;
            Object mJson;
            try {
                mJson = new JSONObject(result);
            } catch (Throwable e) {
                mJson = r7.t_2.n(e);
            }
            // An unparsable response is dropped silently, and the callback is never invoked.
            if (!(mJson instanceof h7.i_2.a_2)) {
                UserHelper.INSTANCE.log("UserHelper.login.success>>");
                try {
                    PrefsStore instance = PrefsStore.INSTANCE;
                    SharedPreferences sharedPreferences = PrefsStore.preferences;
                    // Old login info is removed first, so a response without a token leaves no
                    // stale profile behind.
                    if (sharedPreferences.contains(instance.toUpper("LOCAL_LOGIN_INFO"))) {
                        instance.remove("LOCAL_LOGIN_INFO");
                    }
                    String mToken = ((JSONObject) (mJson)).optString("token");
                    // Without a token nothing new is stored, yet the callback below still receives
                    // TRUE.
                    if (TextUtils.isEmpty(mToken)) {
                        UserHelper.INSTANCE.log("saveUserInfo.token isEmpty>>");
                    } else {
                        int userId = ((JSONObject) (mJson)).optInt("userId");
                        String headIdx = ((JSONObject) (mJson)).optString("headIdx", "");
                        Integer parsedHeadIdx = y7.i_2.W(headIdx);
                        // A null parse result for headIdx falls back to 0.
                        int headId = parsedHeadIdx == null ? 0 : parsedHeadIdx.intValue();
                        String nickName = ((JSONObject) (mJson)).optString("nickName");
                        // The server's "black" flag becomes riskState.
                        boolean riskState = ((JSONObject) (mJson)).optBoolean("black");
                        String code = ((JSONObject) (mJson)).optString("code");
                        LoginInfo loginInfo = new LoginInfo(nickName, code, userId, headId, riskState);
                        SDKBridge sdkBridge = SdkHolder.bridge;
                        Context sdkContext = sdkBridge != null ? sdkBridge.getSDKContext() : null;
                        r7.i_2.b(sdkContext);
                        // The version code stays 1 if the package lookup fails.
                        int versionCode = 1;
                        try {
                            versionCode = sdkContext.getPackageManager().getPackageInfo(sdkContext.getPackageName(), 0).versionCode;
                        } catch (Throwable e) {
                        }
                        // The token is saved together with the app version code it was issued
                        // under.
                        TokenInfo mTokenInfo = new TokenInfo(versionCode, mToken);
                        instance.putValue("LOCAL_LOGIN_TOKEN", mTokenInfo);
                        instance.putValue("LOCAL_LOGIN_INFO", loginInfo);
                        UserInfoStore.INSTANCE.saveLoginInfo(loginInfo);
                        UserHelper.INSTANCE.log(r7.i_2.h(mTokenInfo, "saveUserInfo.mTokenInfo>>"));
                        UserHelper.INSTANCE.log(r7.i_2.h(loginInfo, "saveUserInfo.mLoginInfo>>"));
                    }
                } catch (Exception e) {
                    // Storage failures are only logged. The callback still gets TRUE.
                    UserHelper.INSTANCE.log(r7.i_2.h(e.getMessage(), "saveUserInfo.fail>>"));
                }
                callback.invoke(Boolean.TRUE);
            }
        }
        return h7.v_2.a;
    }
}
