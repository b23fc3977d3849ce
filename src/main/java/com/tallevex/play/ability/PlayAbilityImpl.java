/*
 * Sends play requests to server paths on AsyncRunner and reports the outcomes to JsonCallback or
 * ResultCallback listeners. Each method pairs a background function with a success handler, and
 * three methods add an error handler; the background function builds a PostRequest and copies the
 * caller's JSON string into its params only when that string parses. PlayMainHelper.INSTANCE holds
 * the shared state. Its SDKBridge is fetched at each use, skipped when null, and takes log lines
 * and InitEvent posts. It also keeps exchange config, which getExcCg saves or falls back to and
 * reqExcById reads by index. Most methods pass their listener to AsyncRunner, while three call
 * theirs directly.
 */
package com.tallevex.play.ability;

import android.text.TextUtils;

import com.tallevex.core.bridge.ResultCallback;
import com.tallevex.core.bridge.SDKBridge;
import com.tallevex.core.bridge.SDKEvent;
import com.tallevex.core.request.BaseRequest;
import com.tallevex.core.request.PostRequest;
import com.tallevex.play.PlayMainHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import runner.AsyncRunner;

import callback.JsonCallback;

/**
 * The class keeps no instance fields, so every call depends only on its arguments and on what
 * PlayMainHelper.INSTANCE holds.
 */
public final class PlayAbilityImpl implements IPlayAbility {
    
    /**
     * Companion is empty, so this field exposes nothing; INSTANCE is the usable entry point.
     */
    public static final Companion Companion = new Companion();
    
    /**
     * Created once at class load. Because nothing is stored per instance, callers that share this
     * object carry no state from one call to the next.
     */
    public static PlayAbilityImpl INSTANCE = new PlayAbilityImpl();
    
    /**
     * 游戏初始化
     * @param data json string
     * @param listener 结果回调接口
     */
    @Override
    public void gameDeplete(String data, JsonCallback listener) {
        // A null data throws here on the caller's thread, before any work is queued, so the
        // background function can use data without its own check.
        Intrinsics.checkNotNullParameter(data, "data");
        // the last argument is the bit mask of optional parameters left at their defaults
        AsyncRunner.run(new Function0<Object>() {
                    // Builds the start request in the background. In the mask 4 passed to run, bit
                    // 2 (1 << 2) is set, so the third argument, the null error handler, takes its
                    // default while listener is used as given.
                    @Override
                    public Object invoke() {
                        BaseRequest request = new PostRequest().setUrl("/game/v1/start");
                        JSONObject params;
                        // Any parse failure is swallowed, for example data "abc", which is not a
                        // JSON object. Because Throwable is caught, Errors are swallowed as well.
                        // params then stays null and the request is built without the caller's
                        // fields instead of failing.
                        try {
                            params = new JSONObject(data);
                        } catch (Throwable e) {
                            params = null;
                        }
                        if (params != null) {
                            request.putParams(params);
                        }
                        // The value prepareHeaders yields is what this step returns to
                        // AsyncRunner.
                        return request.prepareHeaders();
                    }
                },
                new Function1<Object, Unit>() {
                    @Override
                    public Unit invoke(Object o) {
                        // The cast accepts only a String or null. A null result skips the event
                        // entirely.
                        String result = (String) o;
                        if (result != null) {
                            // The bridge is read again here rather than captured earlier, so the
                            // bridge current when the request finishes is the one used.
                            SDKBridge impl = PlayMainHelper.INSTANCE.get_mImpl();
                            if (impl != null) {
                                impl.postEvent(SDKEvent.InitEvent.INSTANCE);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                },
                null, listener, 4);
    }
    
    /**
     * 游戏结算接口
     * @param func 方法名
     * @param data json string
     * @param listener 结果回调接口
     */
    @Override
    public void gameOutput(String func, String data, JsonCallback listener) {
        // Both checks run on the caller's thread, so a null func or data throws before anything is
        // logged or queued.
        Intrinsics.checkNotNullParameter(func, "func");
        Intrinsics.checkNotNullParameter(data, "data");
        SDKBridge impl = PlayMainHelper.INSTANCE.get_mImpl();
        if (impl != null) {
            // The log runs on the caller's thread before queuing; for example, func "end" logs
            // "endgameOutput().func>>".
            impl.printSDKLog(func +"gameOutput().func>>");
        }
        AsyncRunner.run(new Function0<Object>() {
                    @Override
                    public Object invoke() {
                        // Same build steps as gameDeplete, but aimed at the settle path, with the
                        // same silent drop of unparsable data.
                        BaseRequest request = new PostRequest().setUrl("/game/v1/settle");
                        JSONObject params;
                        try {
                            params = new JSONObject(data);
                        } catch (Throwable e) {
                            params = null;
                        }
                        if (params != null) {
                            request.putParams(params);
                        }
                        return request.prepareHeaders();
                    }
                },
                new Function1<Object, Unit>() {
                    @Override
                    public Unit invoke(Object o) {
                        String result = (String) o;
                        // A non-null settle result posts the same InitEvent that gameDeplete
                        // posts.
                        if (result != null) {
                            SDKBridge impl = PlayMainHelper.INSTANCE.get_mImpl();
                            if (impl != null) {
                                impl.postEvent(SDKEvent.InitEvent.INSTANCE);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                },
                null, listener, 4);
    }
    
    /**
     * 获取游戏兑换配置
     * @param listener 结果回调接口
     */
    @Override
    public void getExcCg(JsonCallback listener) {
        AsyncRunner.run(new Function0<Object>() {
                    @Override
                    public Object invoke() {
                        // There is no caller input, so the request carries only what
                        // prepareHeaders sets up.
                        return new PostRequest().setUrl("/service/exchange/config").prepareHeaders();
                    }
                },
                new Function1<Object, Unit>() {
                    @Override
                    public Unit invoke(Object o) {
                        String result = (String) o;
                        if (result != null) {
                            // The result is saved before the listener check, so the config is
                            // stored even when listener is null.
                            PlayMainHelper.INSTANCE.saveExcCfJson(result);
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                },
                new Function2<Object, Object, Unit>() {
                    // This is the error handler, which receives the code as a Number and the
                    // message as a String. Mask 8 sets bit 3 (1 << 3), so the fourth argument, the
                    // listener slot passed here as null, takes its default. These two handlers are
                    // the only places this method calls listener.
                    @Override
                    public Unit invoke(Object o1, Object o2) {
                        int code = ((Number) o1).intValue();
                        String msg = (String) o2;
                        // A null msg throws here before any fallback is tried.
                        Intrinsics.checkNotNullParameter(msg, "msg");
                        // The cached exchange list is read on failure. The log line that follows
                        // shows it even when it is empty.
                        String mExcCfList = PlayMainHelper.INSTANCE.get_mExcCfList();
                        SDKBridge impl = PlayMainHelper.INSTANCE.get_mImpl();
                        if (impl != null) {
                            impl.printSDKLog(
                                    mExcCfList + "getExcCg err by local >>");
                        }
                        // The fallback runs only when the cached list is non-empty. For example, a
                        // cached "[1,2]" reaches listener.onSuccess as {"configList":[1,2]}, which
                        // turns the server failure into a success.
                        if (!TextUtils.isEmpty(mExcCfList)) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // The JSONArray constructor throws JSONException when the cached
                                // text is not a JSON array, which sends control to the catch
                                // below.
                                jsonObject.put("configList", new JSONArray(mExcCfList));
                                if (listener != null) {
                                    listener.onSuccess(jsonObject.toString());
                                }
                            } catch (JSONException e) {
                                // A cached value that is not an array, such as "{}", ends here.
                                // The parse error is logged, and the original server code and msg
                                // are reported instead.
                                SDKBridge impl2 = PlayMainHelper.INSTANCE.get_mImpl();
                                if (impl2 != null) {
                                    impl2.printSDKLog(
                                            e.getMessage() + "getExcCg err by JSONException >>");
                                }
                                if (listener != null) {
                                    listener.onError(code, msg);
                                }
                            }
                        } else {
                            // With no cache to fall back on, the server failure passes to listener
                            // unchanged.
                            if (listener != null) {
                                listener.onError(code, msg);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                },
                null, 8);
    }
    
    /**
     * 获取游戏数据
     * @param data json string
     * @param listener 结果回调接口
     */
    @Override
    public void getGameInfo(String data, JsonCallback listener) {
        // A null data throws here on the caller's thread, before any work is queued.
        Intrinsics.checkNotNullParameter(data, "data");
        AsyncRunner.run(new Function0<Object>() {
                    @Override
                    public Object invoke() {
                        // Same build steps as the other JSON-string methods, aimed at the info
                        // path.
                        BaseRequest request = new PostRequest().setUrl("/game/v1/info");
                        JSONObject params;
                        try {
                            params = new JSONObject(data);
                        } catch (Throwable e) {
                            params = null;
                        }
                        if (params != null) {
                            request.putParams(params);
                        }
                        return request.prepareHeaders();
                    }
                },
                new Function1<Object, Unit>() {
                    @Override
                    public Unit invoke(Object o) {
                        // This handler does no work of its own; listener was handed to AsyncRunner
                        // alongside it.
                        return Unit.INSTANCE;
                    }
                },
                null, listener, 4);
    }
    
    /**
     * 获取游戏资源
     * @param data json string
     * @param listener 结果回调接口
     */
    @Override
    public void getGameResource(String data, JsonCallback listener) {
        // A null data throws on the caller's thread before queuing.
        Intrinsics.checkNotNullParameter(data, "data");
        AsyncRunner.run(new Function0<Object>() {
                    @Override
                    public Object invoke() {
                        // Same build steps, aimed at the resource path. Unparsable data sends the
                        // request without caller fields.
                        BaseRequest request = new PostRequest().setUrl("/service/app/game/resource");
                        JSONObject params;
                        try {
                            params = new JSONObject(data);
                        } catch (Throwable e) {
                            params = null;
                        }
                        if (params != null) {
                            request.putParams(params);
                        }
                        return request.prepareHeaders();
                    }
                },
                new Function1<Object, Unit>() {
                    @Override
                    public Unit invoke(Object o) {
                        // Does nothing with the result; listener goes to AsyncRunner with it.
                        return Unit.INSTANCE;
                    }
                },
                null, listener, 4);
    }
    
    /**
     * 获取场景数量
     * @param data json string
     * @param listener 结果回调接口
     */
    @Override
    public void getSceneNum(String data, JsonCallback listener) {
        // A null data throws on the caller's thread before queuing.
        Intrinsics.checkNotNullParameter(data, "data");
        AsyncRunner.run(new Function0<Object>() {
                    @Override
                    public Object invoke() {
                        // Same build steps, aimed at the getScene path.
                        BaseRequest request = new PostRequest().setUrl("/service/app/rwd/getScene");
                        JSONObject params;
                        try {
                            params = new JSONObject(data);
                        } catch (Throwable e) {
                            params = null;
                        }
                        if (params != null) {
                            request.putParams(params);
                        }
                        return request.prepareHeaders();
                    }
                },
                new Function1<Object, Unit>() {
                    @Override
                    public Unit invoke(Object o) {
                        // Does nothing with the result; listener goes to AsyncRunner with it.
                        return Unit.INSTANCE;
                    }
                },
                null, listener, 4);
    }
    
    /**
     * 场景奖励
     * @param data json string
     * @param listener 结果回调接口
     */
    @Override
    public void getScenesRwd(String data, JsonCallback listener) {
        Intrinsics.checkNotNullParameter(data, "data");
        AsyncRunner.run(new Function0<Object>() {
                    @Override
                    public Object invoke() {
                        // Uses the same path and build steps as getScenesRwdCallback. The two
                        // differ only in how they report the outcome.
                        BaseRequest request = new PostRequest().setUrl("/service/app/rwd/scene");
                        JSONObject params;
                        try {
                            params = new JSONObject(data);
                        } catch (Throwable e) {
                            params = null;
                        }
                        if (params != null) {
                            request.putParams(params);
                        }
                        return request.prepareHeaders();
                    }
                },
                new Function1<Object, Unit>() {
                    @Override
                    public Unit invoke(Object o) {
                        String result = (String) o;
                        // A non-null reward result posts InitEvent, as gameDeplete does.
                        if (result != null) {
                            SDKBridge impl = PlayMainHelper.INSTANCE.get_mImpl();
                            if (impl != null) {
                                impl.postEvent(SDKEvent.InitEvent.INSTANCE);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                },
                null, listener, 4);
    }
    
    /**
     * 场景奖励, 成功时回调 null, 失败时回调 "code,msg"
     * @param data json string
     * @param listener 结果回调接口
     */
    @Override
    public void getScenesRwdCallback(String data, ResultCallback<String> listener) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Both handlers below call listener without a null guard, so a null listener must be
        // rejected up front on the caller's thread.
        Intrinsics.checkNotNullParameter(listener, "listener");
        AsyncRunner.run(new Function0<Object>() {
                    @Override
                    public Object invoke() {
                        BaseRequest request = new PostRequest().setUrl("/service/app/rwd/scene");
                        JSONObject params;
                        try {
                            params = new JSONObject(data);
                        } catch (Throwable e) {
                            params = null;
                        }
                        if (params != null) {
                            request.putParams(params);
                        }
                        return request.prepareHeaders();
                    }
                },
                new Function1<Object, Unit>() {
                    @Override
                    public Unit invoke(Object o) {
                        String result = (String) o;
                        if (result != null) {
                            // The response body is dropped; null alone signals success, so callers
                            // get no server data.
                            listener.onResult(null);
                        }
                        return Unit.INSTANCE;
                    }
                },
                new Function2<Object, Object, Unit>() {
                    @Override
                    public Unit invoke(Object o1, Object o2) {
                        int code = ((Number) o1).intValue();
                        String msg = (String) o2;
                        Intrinsics.checkNotNullParameter(msg, "msg");
                        // For example, code 500 with msg "busy" yields "500,busy". msg is appended
                        // as is and may contain commas, so only the text before the first comma is
                        // the code.
                        listener.onResult(code + "," + msg);
                        return Unit.INSTANCE;
                    }
                },
                null, 8);
    }
    
    /**
     * 获取云控参数
     * @param data 参数 code 的值
     * @param listener 结果回调接口
     */
    @Override
    public void getTbInfo(String data, JsonCallback listener) {
        // A null data throws on the caller's thread before queuing.
        Intrinsics.checkNotNullParameter(data, "data");
        AsyncRunner.run(new Function0<Object>() {
                    @Override
                    public Object invoke() {
                        BaseRequest request = new PostRequest().setUrl("/service/app/dic/val");
                        // Unlike the other methods, data is not parsed as JSON. It is sent as the
                        // single code param.
                        request.putParam("code", data);
                        return request.prepareHeaders();
                    }
                },
                new Function1<Object, Unit>() {
                    @Override
                    public Unit invoke(Object o) {
                        try {
                            String result = (String) o;
                            // Wraps the reply with its key. For example, data "x" and result "v"
                            // give {"name":"x","data":"v"}. result is stored as a string, so JSON
                            // text from the server comes out escaped rather than nested.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("name", data);
                            jsonObject.put("data",result);
                            if (listener != null) {
                                listener.onSuccess(jsonObject.toString());
                            }
                            return Unit.INSTANCE;
                        } catch (JSONException e) {
                            // invoke cannot declare the checked JSONException, so it is rethrown
                            // unchecked through sneakyThrow. Writing throw lets the compiler see
                            // that this branch ends.
                            throw sneakyThrow(e);
                        }
                    }
                },
                new Function2<Object, Object, Unit>() {
                    @Override
                    public Unit invoke(Object o1, Object o2) {
                        // A failed request reaches the listener with the server's code and message.
                        if (listener != null) {
                            listener.onError(((Number) o1).intValue(), (String) o2);
                        }
                        return Unit.INSTANCE;
                    }
                },
                null, 8);
    }
    
    /**
     * 用户行为
     * @param data json string
     * @param listener 结果回调接口
     */
    @Override
    public void reportUserEvent(String data, JsonCallback listener) {
        // A null data throws on the caller's thread before queuing.
        Intrinsics.checkNotNullParameter(data, "data");
        AsyncRunner.run(new Function0<Object>() {
                    @Override
                    public Object invoke() {
                        // Same build steps, aimed at the user path.
                        BaseRequest request = new PostRequest().setUrl("/game/v1/user");
                        JSONObject params;
                        try {
                            params = new JSONObject(data);
                        } catch (Throwable e) {
                            params = null;
                        }
                        if (params != null) {
                            request.putParams(params);
                        }
                        return request.prepareHeaders();
                    }
                },
                new Function1<Object, Unit>() {
                    @Override
                    public Unit invoke(Object o) {
                        String result = (String) o;
                        // A non-null result posts InitEvent, as the other reporting methods do.
                        if (result != null) {
                            SDKBridge impl = PlayMainHelper.INSTANCE.get_mImpl();
                            if (impl != null) {
                                impl.postEvent(SDKEvent.InitEvent.INSTANCE);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                },
                null, listener, 4);
    }
    
    /**
     * 请求兑换
     * @param data json string
     * @param listener 结果回调接口
     */
    @Override
    public void reqExc(String data, JsonCallback listener) {
        // A null data throws on the caller's thread before queuing.
        Intrinsics.checkNotNullParameter(data, "data");
        AsyncRunner.run(new Function0<Object>() {
                    @Override
                    public Object invoke() {
                        // Uses the same exchange path as reqExcById, but with params taken from
                        // the caller's data instead of the cached config.
                        BaseRequest request = new PostRequest().setUrl("/service/user/exchange");
                        JSONObject params;
                        try {
                            params = new JSONObject(data);
                        } catch (Throwable e) {
                            params = null;
                        }
                        if (params != null) {
                            request.putParams(params);
                        }
                        return request.prepareHeaders();
                    }
                },
                new Function1<Object, Unit>() {
                    @Override
                    public Unit invoke(Object o) {
                        String result = (String) o;
                        // A non-null exchange result posts InitEvent.
                        if (result != null) {
                            SDKBridge impl = PlayMainHelper.INSTANCE.get_mImpl();
                            if (impl != null) {
                                impl.postEvent(SDKEvent.InitEvent.INSTANCE);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                },
                null, listener, 4);
    }
    
    /**
     * 根据index兑换
     * @param index 索引
     * @param listener 结果回调接口
     */
    @Override
    public void reqExcById(int index, JsonCallback listener) {
        // The lookup runs on the caller's thread before queuing, so the request uses the entry as
        // it stood at call time, even if the config changes before the task runs.
        String idExcCfInfo = PlayMainHelper.INSTANCE.getIdExcCfInfo(index);
        SDKBridge impl = PlayMainHelper.INSTANCE.get_mImpl();
        if (impl != null) {
            // For example, index 3 logs "reqExcByIndex.mJson>> 3 " followed by the entry. The char
            // ' ' is appended as a space, not as its numeric value.
            impl.printSDKLog("reqExcByIndex.mJson>> " + index +  ' ' + idExcCfInfo);
        }
    
        AsyncRunner.run(new Function0<Object>() {
                    @Override
                    public Object invoke() {
                        // This check runs inside the background function, so a null lookup result
                        // throws there and not in the caller. The message names "data", which is
                        // the label passed here.
                        Intrinsics.checkNotNullParameter(idExcCfInfo, "data");
                        BaseRequest request = new PostRequest().setUrl("/service/user/exchange");
                        JSONObject params;
                        try {
                            // A looked-up entry that is not a JSON object is dropped like
                            // unparsable caller data, and the exchange is sent without those
                            // params.
                            params = new JSONObject(idExcCfInfo);
                        } catch (Throwable e) {
                            params = null;
                        }
                        if (params != null) {
                            request.putParams(params);
                        }
                        return request.prepareHeaders();
                    }
                },
                new Function1<Object, Unit>() {
                    @Override
                    public Unit invoke(Object o) {
                        String result = (String) o;
                        // A non-null result posts InitEvent, the same as reqExc.
                        if (result != null) {
                            SDKBridge impl = PlayMainHelper.INSTANCE.get_mImpl();
                            if (impl != null) {
                                impl.postEvent(SDKEvent.InitEvent.INSTANCE);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                },
                null, listener, 4);
    }
    
    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException. The cast is unchecked, so nothing is
        // checked at run time and the original checked exception is thrown unchanged. The method
        // never returns normally; its return type exists only so callers can write throw.
        throw (T) thrown;
    }
    
    /**
     * Holds no members.
     */
    public static final class Companion {
    }
    
}
