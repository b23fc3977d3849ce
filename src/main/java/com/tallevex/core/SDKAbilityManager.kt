/*
 * Acts as the SDK entry point. initSDK stores the config and a weak Context, attaches a fixed list
 * of modules to a LifecycleDispatcher, and calls onInit on each module in insertion order. It then
 * registers Activity lifecycle callbacks tied to that dispatcher. Modules call back through the
 * private sdkBridge, which exposes the config, context, top activity, a main-thread Handler, the
 * stored login token and common request parameters, and which fans out events. Several bridge
 * methods dereference mSDKConfig or mWeakContext with !!, so they assume initSDK has already run.
 */
package com.tallevex.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.advert.AdvertManager
import com.tallevex.core.bridge.SDKBridge
import com.tallevex.core.bridge.SDKEvent
import com.tallevex.core.bridge.LifecycleDispatcher
import com.tallevex.core.bridge.ResultCallback
import com.tallevex.core.module.SdkModule
import com.tallevex.core.report.ReportManager
import com.tallevex.core.log.LogBuilder
import com.tallevex.core.prefs.PrefsStore
import com.tallevex.core.tracking.SdkEventBridge
import com.tallevex.core.user.BaseActivityCallbacks
import com.tallevex.core.user.BooleanCallbackAdapter
import com.tallevex.core.user.LoginCallback
import com.tallevex.core.user.LoginErrorCallback
import com.tallevex.core.user.LoginRequest
import com.tallevex.core.user.UserHelper
import com.tallevex.core.user.UserInfoStore
import com.tallevex.play.PlayMainHelper
import com.tallevex.play.ability.IPlayAbility
import com.tallevex.play.ability.PlayAbilityImpl
import java.lang.ref.WeakReference
import org.json.JSONObject
import runner.AsyncRunner
import com.google.gson.Gson
import model.TokenInfo
import sdk.SdkConfig
import sdk.SdkEventHandler
import share.ShareAbility
import share.ShareManager
import withdraw.WDrawAbility
import withdraw.WithdrawManager
import holder.SdkHolder
import common.CommonAbility
import advert.AdvertAbility
import ability.AbilityRegistry

/**
 * SDK 能力入口：挂载各模块、向模块分发初始化与事件，并跟踪 Activity 生命周期。
 */
object SDKAbilityManager {
    const val TAG = "OETASdkManager"


    /**
     * Each getter returns a fixed singleton, so callers can use them without initialization.
     */
    @JvmStatic
    fun getAdvertAbility(): AdvertAbility = AbilityRegistry.advert
    @JvmStatic
    fun getCommonAbility(): CommonAbility = AbilityRegistry.common
    @JvmStatic
    fun getPlayAbility(): IPlayAbility = PlayAbilityImpl.INSTANCE
    @JvmStatic
    fun getShareAbility(): ShareAbility = ShareManager
    @JvmStatic
    fun getWDrawAbility(): WDrawAbility = WithdrawManager

    private const val SDK_VERSION = "1.0.9"
    private const val SDK_VERSION_CURRENT_GIT = "11151824e0660090"
    private var mUIHandler: Handler? = null
    private var mWeakContext: WeakReference<Context>? = null
    private var mWeakTopActivity: WeakReference<Activity>? = null
    private var mSDKConfig: SdkConfig? = null
    private var mModuleSubject: LifecycleDispatcher = LifecycleDispatcher()
    /**
     * Goes up on each start and down on each stop, so it counts started activities. After A
     * starts, B starts and A stops, the count is 1.
     */
    private var liveActivityNumber = 0

    private val mActivityLifecycleCallbacks: BaseActivityCallbacks = object : BaseActivityCallbacks() {
        override fun onSDKActivityStarted(activity: Activity) {
            liveActivityNumber++
            sdkBridge.printSDKLog(LogBuilder.create(TAG).append(activity.localClassName).append(" onSDKActivityStarted()>>").toString())
        }

        override fun onSDKActivityStopped(activity: Activity) {
            liveActivityNumber--
            sdkBridge.printSDKLog(LogBuilder.create(TAG).append(activity.localClassName).append(" onSDKActivityStopped()>>").toString())
        }

        override fun onSDKActivityResumed(activity: Activity) {
            // Only a weak reference is kept, so a destroyed activity can still be collected. The
            // reference is replaced on every resume and never cleared on pause.
            mWeakTopActivity = WeakReference(activity)
            sdkBridge.printSDKLog(LogBuilder.create(TAG).append(activity.localClassName).append(" onSDKActivityResumed()>>").toString())
        }
    }

    private fun attachModules() {
        if (mModuleSubject == null) {
            mModuleSubject = LifecycleDispatcher()
        }
        // A later initSDK (a new Application in the same process, as under Robolectric) keeps the
        // modules already attached instead of attaching a second set.
        if (!mModuleSubject.observers.isEmpty()) return
        // The order of addElement sets the order of every onInit, onReadyInit and onReceiveEvent
        // call, so SdkHolder is always notified first.
        mModuleSubject.observers.addElement(SdkHolder)
        mModuleSubject.observers.addElement(SdkModule())
        mModuleSubject.observers.addElement(AdvertManager)
        mModuleSubject.observers.addElement(PlayMainHelper.INSTANCE)
        mModuleSubject.observers.addElement(WithdrawManager)
        mModuleSubject.observers.addElement(ShareManager)
        mModuleSubject.observers.addElement(SdkEventBridge.INSTANCE)
        mModuleSubject.observers.addElement(ReportManager)
        sdkBridge.printSDKLog(LogBuilder.create("$TAG attachModules:").append(mModuleSubject.hashCode()).toString())
    }

    /**
     * 初始化 SDK：保存配置与 Context，挂载模块并通知其初始化，再注册 Activity 生命周期回调。
     */
    @JvmStatic
    fun initSDK(context: Context, sdkConfig: SdkConfig) {
        // This replaces any earlier config, so an event handler installed on the previous config
        // by setEventHandler is no longer seen.
        mSDKConfig = sdkConfig

        mWeakContext = WeakReference(context)
        // The Handler is created only once and is always bound to the main looper, whichever
        // thread calls initSDK.
        if (mUIHandler == null) {
            mUIHandler = Handler(Looper.getMainLooper())
        }

        attachModules()

        // On a repeated initSDK the already attached modules get onInit again. After the loop,
        // context must be an Application, because it is cast to one to register the lifecycle
        // callbacks. Activities started before registration are not counted.
        val elements = mModuleSubject.observers.elements()
        while (elements.hasMoreElements()) {
            elements.nextElement().onInit(context, sdkBridge)
        }
        (context as Application).registerActivityLifecycleCallbacks(
            mActivityLifecycleCallbacks.addSubject(mModuleSubject)
        )
        sdkBridge.printSDKLog("$TAG initSDK VersionInfo:$SDK_VERSION||$SDK_VERSION_CURRENT_GIT")
    }

    @JvmStatic
    fun setEventHandler(sdkEventHandler: SdkEventHandler) {
        // Requires initSDK first, since the handler is stored on the config object.
        mSDKConfig!!.eventHandler = sdkEventHandler
        sdkBridge.printSDKLog(LogBuilder.create("$TAG setEventHandler:").append(sdkEventHandler.hashCode()).toString())
    }

    @JvmStatic
    fun getSDKConfig(): SdkConfig? = mSDKConfig

    /**
     * This instance is handed to every module in onInit and reads its state from this object's
     * fields.
     */
    private val sdkBridge: SDKBridge = object : SDKBridge {
        override fun getSDKUToken(): String {
            var sdkUToken: String? = ""
            try {
                val sp = requireNotNull(PrefsStore.preferences)
                // Every failure path yields "": a missing key, blank or unparsable JSON, or any
                // exception. The token is returned only if the installed versionCode is not newer
                // than the saved appVersionCode. A token saved at 12 with the app now at 13 is
                // removed and gives "", while at 12 it is returned.
                sdkUToken = if (sp.contains(PrefsStore.INSTANCE.toUpper("LOCAL_LOGIN_TOKEN"))) {
                    val tokenJson =
                        PrefsStore.INSTANCE.getString("LOCAL_LOGIN_TOKEN", "")
                    val tokenInfo: TokenInfo? =
                        if (!TextUtils.isEmpty(tokenJson)) {
                            try {
                                Gson().fromJson(tokenJson!!, TokenInfo::class.java)
                            } catch (ignored: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                    if (tokenInfo != null) {
                        val context = SdkHolder.bridge?.getSDKContext()!!
                        val pkgInfo: PackageInfo?
                        var currentVersion = 1
                        try {
                            pkgInfo =
                                context.packageManager.getPackageInfo(context.packageName, 0)
                            currentVersion = pkgInfo.versionCode
                        } catch (ignored: Throwable) {
                        }
                        if (currentVersion <= tokenInfo.appVersionCode) tokenInfo.token
                        else {
                            PrefsStore.INSTANCE.remove("LOCAL_LOGIN_TOKEN")
                            ""
                        }
                    } else ""
                } else ""
            } catch (ignored: Exception) {
            }
            return sdkUToken.orEmpty()
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T> reLoginSDK(logTag: String?, childCallback: ResultCallback<T>) {
            // The typed callback is adapted to a Boolean callback, and the login request runs
            // through AsyncRunner with a shared error callback. T is erased, hence the unchecked
            // casts.
            val wrapper = BooleanCallbackAdapter(childCallback as ResultCallback<Any>)
            AsyncRunner.execute(LoginRequest.INSTANCE, LoginCallback(wrapper as (Boolean) -> Unit), LoginErrorCallback.INSTANCE)
        }

        override fun getSDKEventHandler(): SdkEventHandler? = mSDKConfig!!.eventHandler

        override fun getSDKContext(): Context? {
            // Returns null, with a log line, once the stored Context has been collected.
            if (mWeakContext!!.get() != null) return mWeakContext!!.get()
            printSDKLog("getSDKContext is null")
            return null
        }

        override fun getTopActivity(): Activity? {
            // Gives the last resumed activity while it is still reachable. It may be one that has
            // since paused.
            if (mWeakTopActivity != null && mWeakTopActivity!!.get() != null) {
                printSDKLog(
                    LogBuilder.create("mWeakTopActivity.get() name:")
                        .append(mWeakTopActivity!!.get()!!.localClassName).toString()
                )
                return mWeakTopActivity!!.get()
            }
            return null
        }

        override fun getVcSha(): String = SDK_VERSION_CURRENT_GIT

        override fun getDevelopLabel(): String =
            UserHelper.INSTANCE.getDevelopLabel()

        override fun getCommonParam(): JSONObject {
            // The context comes through SdkHolder.bridge, so SdkHolder must already hold the
            // bridge from onInit.
            val context = SdkHolder.bridge?.getSDKContext()!!
            // A fresh object is built on each call. The timestamp is in seconds, so 1234567 ms
            // becomes 1234.
            return JSONObject().apply {
                put("pkg", context.packageName)
                put("aid", DeviceInfo.getAid(context))
                put("gaid", DeviceInfo.googleAdId)
                put("user_id", UserInfoStore.INSTANCE.getParamsMap()["accountId"] ?: "")
                put("timestamp", System.currentTimeMillis() / 1000)
                // "1.0" remains as pvn only when the package lookup throws.
                var currentVersionName: String? = "1.0"
                try {
                    currentVersionName = context.packageManager
                        .getPackageInfo(context.packageName, 0).versionName
                } catch (ignored: Throwable) {
                }
                put("pvn", currentVersionName)
                put("pvc", DeviceInfo.getVersionCode(context))
                // svc is a fixed 1, and dvc carries the string from getVcSha.
                put("svc", 1)
                put("dvc", SdkHolder.bridge?.getVcSha())
                put("mobileOs", "Android")
                put("mobileName", Build.DEVICE)
                put("mobileBrand", Build.BRAND)
                put("mobileModel", Build.MODEL)
            }
        }

        override fun getMKField(mk: String, defValue: String): String =
            UserHelper.INSTANCE.getString(mk, defValue).orEmpty()

        override fun saveMKInfo(mk: String, value: Any) {
            PrefsStore.INSTANCE.putValue(mk, value)
        }

        override fun getSDKConfig(): SdkConfig? = mSDKConfig

        override fun printSDKLog(content: String) {
            UserHelper.INSTANCE.log(content)
        }

        override fun getUIHandler(): Handler? = mUIHandler

        override fun getSDKDebug(): Boolean = mSDKConfig!!.debug

        // Events are delivered synchronously on the caller's thread, to every module in attach
        // order.
        override fun postEvent(event: SDKEvent) {
            if (mModuleSubject != null) {
                val elements = mModuleSubject.observers.elements()
                while (elements.hasMoreElements()) {
                    elements.nextElement().onReceiveEvent(event)
                }
            }
        }

        // True while at least one activity is started, per the counter kept by the lifecycle
        // callbacks.
        override fun getForegroundStatus(): Boolean = liveActivityNumber > 0

        override fun onReadyInit() {
            // When the Context is gone no module is notified, and nothing reports this.
            if (getSDKContext() != null) {
                val context = getSDKContext()!!
                val elements = mModuleSubject.observers.elements()
                while (elements.hasMoreElements()) {
                    elements.nextElement().onReadyInit(context)
                }
            }
        }

        fun getAdIDIsEmpty(): Boolean {
            return false
        }

        fun getSDKConnected(): Boolean {
            // Mirrors SdkHolder.isConnected at the moment of the call.
            return SdkHolder.isConnected
        }
    }
}
