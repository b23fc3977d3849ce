/*
 * Routes ad requests from the host SDK to a set of network providers, of which only the APPLOVIN
 * entry is used for loading, preloading, checking and show/click lookups. onInit must run first:
 * it stores the host bridge, builds the provider and init-state maps, hands any cached ad config
 * to the parser and launches the config fetches. onReadyInit then records a screen scale and
 * installs the plugin listener. load and check both run AdRequestChecker first and only reach the
 * provider when the request code is 0. Load failures go through reportLoadError's per-id retry
 * counter, and reportAdTrace posts trace events through the same host bridge.
 */
package app.advert

import android.app.Activity
import android.content.Context
import com.applovin.mediation.OTAdsManager
import com.tallevex.core.ads.AdConfig
import com.tallevex.core.adprovider.AppLovinAdProvider
import com.tallevex.core.adprovider.FacebookAdProvider
import com.tallevex.core.adprovider.NoOpAdProvider
import com.tallevex.core.bridge.SDKBridge
import com.tallevex.core.bridge.SDKEvent
import com.tallevex.core.bridge.SDKListener
import com.tallevex.core.callback.AdProvider
import com.tallevex.core.ad.AdConfigErrorHandler
import com.tallevex.core.ad.AdConfigParser
import com.tallevex.core.ad.AdConfigRequest
import com.tallevex.core.ad.AdConfigSaver
import com.tallevex.core.ad.AdRaConfigRequest
import com.tallevex.core.ad.RwdAdLevelSaver
import adtype.AdNetwork
import adtype.AdType
import adrequest.AdRequest
import adlistener.AdErrorListener
import adlistener.AdEventListener
import adlistener.BannerListener
import adlistener.InterstitialListener
import adlistener.RewardedListener
import adhelper.AdRequestChecker
import adhelper.TimerHolder
import runner.AsyncRunner
import utils.OTPluginListenerImpl
import java.util.Locale
import org.json.JSONObject

/**
 * State is held in this singleton and shared by every static entry point; the maps stay empty and
 * the bridge fields null until onInit runs.
 */
object AdvertManager : SDKListener {

    @JvmField var sdkHost: SDKBridge? = null
    @JvmField var sdkBridge: SDKBridge? = null
    @JvmField var bridge: SDKBridge? = null
    /**
     * Filled in onInit; later calls read only the APPLOVIN provider, so the FACEBOOK and ADMOB
     * entries get init but are never loaded from here.
     */
    private val providers: MutableMap<AdNetwork, AdProvider> by lazy { mutableMapOf() }
    /**
     * Public so other code can set a network to true; isInit, and through it preload and check,
     * depend on the APPLOVIN value alone.
     */
    val initStates: MutableMap<AdNetwork, Boolean> by lazy { mutableMapOf() }
    /**
     * Per-ad-id failure count used by reportLoadError, set back to 0 after the final failure or by
     * resetRetryCount.
     */
    private val retryCounts: MutableMap<String, Int> by lazy { mutableMapOf() }
    /**
     * Holders registered elsewhere under a string key; cancelTimer cancels and removes them.
     */
    val timerTasks: MutableMap<String, TimerHolder> by lazy { mutableMapOf() }

    override fun onInit(context: Context?, host: SDKBridge) {
        // All three bridge fields point at the same host; log and every event post go through
        // sdkHost, so log calls made before this line are dropped.
        sdkHost = host; sdkBridge = host; bridge = host
        // Init providers for supported ad networks
        providers[AdNetwork.FACEBOOK] = FacebookAdProvider()
        providers[AdNetwork.ADMOB] = NoOpAdProvider()
        providers[AdNetwork.APPLOVIN] = AppLovinAdProvider()
        // All three networks start as not initialised; isInit reads only the APPLOVIN entry, so
        // preload and check wait on that flag alone.
        initStates[AdNetwork.ADMOB] = false
        initStates[AdNetwork.APPLOVIN] = false
        initStates[AdNetwork.FACEBOOK] = false
        // Context must be non-null here, or init throws before any ad config is read.
        providers.forEach { (_, provider) ->
            provider.init(context!!)
        }
        // init ads config
        val adParser = AdConfigParser.instance
        log("MAX_INIT getAdConfig>>start")
        // The cached config is handed to the parser synchronously, before the fetches below are
        // launched; an empty or missing cache leaves the parser and its initialized flag
        // untouched.
        val cacheConfig: String = sdkHost?.getMKField("KV_AD_CONFIG_PROVIDER", "").orEmpty()
        if (cacheConfig.isNotEmpty()) {
            AdConfigParser.initialized = true
            adParser.dealAdConfigData(cacheConfig)
        }
        // The try covers only this launch call; the second launch below has no such guard.
        try {
            AsyncRunner.launch(
                AdConfigRequest.instance,
                AdConfigSaver.instance,
                AdConfigErrorHandler.instance,
            )
        } catch (e: Exception) {
            log(e.message + "getAdConfig runCatching exception>> ")
        }
        AsyncRunner.launch(
            AdRaConfigRequest.instance,
            RwdAdLevelSaver.instance,
        )
    }

    override fun onReadyInit(context: Context) {
        log("SDKAdvertManager onReadyInit()>>")
        val mContext = sdkHost?.getSDKContext()
        mContext?.let {
            val displayMetrics = it.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            // Width is scaled against 1080 px, so a 720 px screen stores "0.6666667" and a 1440 px
            // one "1.3333334".
            val screenScaleW = screenWidth / 1080f
            log("saveScreenInfo " + screenWidth + "x" + "  screenScaleW:" + screenScaleW)
            sdkHost?.saveMKInfo("SCREEN_WIDTH_SCALE", screenScaleW.toString())
        }
        OTAdsManager.pluginListener = OTPluginListenerImpl()
    }

    @JvmStatic fun load(
        adType: AdType,
        adRequest: AdRequest,
        listener: AdErrorListener,
    ) {
        // The checker writes its verdict into adRequest.code, which load and check then read.
        AdRequestChecker.check(adType, adRequest)
        if (adRequest.code != 0) { // code 0 is success
            // The when only picks the listener cast; the listener must be of the type matching the
            // ad type, or the cast throws.
            when (adType) {
                AdType.AD_NATIVE -> (listener as AdEventListener)
                AdType.AD_BANNER -> (listener as BannerListener)
                AdType.AD_INTERSTITIAL -> (listener as InterstitialListener)
                AdType.AD_RWD -> (listener as RewardedListener)
                AdType.AD_INTERSTITIAL_MANUAL -> (listener as InterstitialListener)
                AdType.AD_BANNER_MANUAL -> (listener as BannerListener)
                AdType.AD_RWD_MANUAL -> (listener as RewardedListener)
                AdType.AD_NATIVE_2, AdType.AD_NATIVE_MANUAL ->
                    (listener as AdEventListener)

                else -> return
            }.apply {
                // The error carries an empty id and the code as text, so code 3 reaches the
                // listener as "3".
                onError("", adRequest.code.toString())
            }
            return
        }
        val alProvider =
            providers[AdNetwork.APPLOVIN]
        // Gson serialises the whole request into the log line on every load.
        log("SDKAdvertManager loadAdType() start >>" + adType.name + ',' + com.google.gson.Gson().toJson(adRequest))
        alProvider?.loadAd(adType, adRequest, listener)
    }

    /**
     * Preloads the AppLovin ad resource.
     */
    @JvmStatic fun preload() {
        if (!isInit()) {
            // Polls every 50 ms with no limit until the APPLOVIN flag is true; without a host UI
            // handler the preload is dropped.
            sdkHost?.getUIHandler()?.postDelayed({ preload() }, 50L)
            log("SDKAdvertManager preload() AdvertSDK not inInit,postDelayed>>")
            return
        }
        // Stops when AdConfig has no providers yet; unlike the init wait above, no later attempt
        // is scheduled.
        if (null == AdConfig.INSTANCE.getProviders()) {
            log("SDKAdvertManager preload().AdvertConstant._mProvidersJson is null>>")
            return
        }

        val alProvider =
            providers[AdNetwork.APPLOVIN]
        alProvider?.preloadAll()
        log("SDKAdvertManager preload()>>")
    }

    @JvmStatic fun reportLoadError(
        id: String,
        listener: AdErrorListener?,
        onAdLoad: (() -> Unit)?,
    ) {
        // onAdLoad reloads the failed ad: up to three retries, 2, 4 and 8 s apart (the back-off of
        // RewardedAdController); only the failure after them reaches the listener, and the count
        // starts again.
        val count = retryCounts[id] ?: 0
        if (onAdLoad != null && count < 3) {
            retryCounts[id] = count + 1
            sdkHost?.getUIHandler()?.postDelayed({ onAdLoad() }, 2000L shl count)
            return
        }
        // A null onAdLoad reaches here at once; otherwise, for example, the fourth failure of one
        // id sees count 3, clears it and reports 9001.
        retryCounts[id] = 0
        sdkHost?.printSDKLog("AdID:" + id + ",onError>>9001")
        listener?.onError(id, 9001.toString())
    }

    /*
        @param adRequest AdRequest params
        @param eventId   trace event id
   */
    @JvmStatic fun reportAdTrace(
        eventId: String,
        adRequest: AdRequest?,
    ) {
        if (adRequest == null) return
        val objTrace = JSONObject()
        // An errorCode of -1 adds no error field.
        if (adRequest.errorCode != -1) {
            objTrace.put("error_code", adRequest.errorCode)
        }
        // fill_time is sent only for ad_rv_fill and only when positive.
        if (eventId == "ad_rv_fill" && adRequest.fillTime > 0) {
            objTrace.put("fill_time", adRequest.fillTime)
        }
        objTrace.put("adType", adRequest.adType)
        sdkHost?.postEvent(SDKEvent.ModuleTraceEvent(eventId, objTrace.toString()))
        sdkHost?.printSDKLog("SDKAdvertManager reportAdTrace()>>" + eventId + "," + adRequest)
        val eventLower = eventId.lowercase(Locale.ROOT)
        // Show and click events are matched case-insensitively, so "AD_RV_SHOW" qualifies too.
        if (eventLower.contains("_show") || eventLower.contains("_click")) {
            // Relies on onInit having stored an AppLovinAdProvider under APPLOVIN.
            val adProvider = providers[AdNetwork.APPLOVIN] as AppLovinAdProvider
            if (adProvider.getAdView(adRequest) != null) {
                val alAdSloltHolder = adProvider.getAdView(adRequest)
                var adNetName = alAdSloltHolder?.networkName.orEmpty()
                var needReport = ""
                try {
                    // Only these two network names produce an extra report; any other name yields
                    // an empty field and nothing more is sent.
                    val networkField = when (adNetName) {
                        "APPLOVIN_DIRECTSOLD" -> "ds"
                        "OTER Network" -> "ct"
                        else -> ""
                    }
                    log("getALNetworkName name>>" + adNetName + " filed>>" + networkField)
                    needReport = networkField
                } catch (_: Exception) {
                }
                if (needReport.isNotEmpty()) {
                    // send report
                    val filed = eventId.substring(eventId.indexOf("_"))
                    val objTrace = JSONObject()
                    objTrace.put("adType", adRequest.adType)
                    sdkHost?.postEvent(SDKEvent.ModuleTraceEvent(filed + needReport, objTrace.toString()))
                    sdkHost?.printSDKLog("SDKAdvertManager checkDsCtNetAdReport()>>" + needReport + filed + "," + adRequest)
                }
            }
        }
    }

    override fun onReceiveEvent(event: SDKEvent) = Unit
    override fun forceLifecycleEvent(
        event: String,
        activity: Activity,
    ) = Unit

    @JvmStatic fun log(msg: String) {
        sdkHost?.printSDKLog(msg)
    }

    /**
     * A missing entry counts as not initialised, so before onInit this is false.
     */
    fun isInit(): Boolean = initStates[AdNetwork.APPLOVIN] ?: false

    @JvmStatic fun check(
        adType: AdType,
        adRequest: AdRequest,
    ): Int {
        AdRequestChecker.check(adType, adRequest)
        log("SDKAdvertManager checkAdType() state end>>code=" + adRequest.code + ' ' + adType.name + ',' + adRequest)
        if (adRequest.code != 0) { // code 0 is success
            return adRequest.code
        }
        if (!isInit()) {
            log("SDKAdvertManager checkAdType() state end>> by no init ")
            // Only reached after a zero checker code, so 9000 here means the APPLOVIN flag is not
            // true.
            return 9000
        }
        val alProvider =
            providers[AdNetwork.APPLOVIN]
        // 9004 is returned only when no APPLOVIN provider is registered, as before onInit.
        val result = alProvider?.checkLoadState(adType, adRequest) ?: 9004
        log("SDKAdvertManager checkAdType() state end>> " + result + "," + adRequest)
        return result
    }

    @JvmStatic fun resetRetryCount(id: String) {
        // Ids never seen by reportLoadError are not added, keeping the map to ids that have
        // failed.
        if (!retryCounts.containsKey(id)) return
        retryCounts[id] = 0
    }

    @JvmStatic fun cancelTimer(key: String) {
        if (key.isEmpty()) return
        if (!timerTasks.containsKey(key)) return
        // The task is cancelled only when the holder has a timer; the entry is removed either way.
        timerTasks[key]?.let { holder ->
            holder.timer?.apply {
                cancel()
                holder.task?.cancel()
            }
        }
        timerTasks.remove(key)
    }

    val developLabelValue
        get(): Int {
            val value =
                sdkHost?.getDevelopLabel()?.toIntOrNull() ?: 0
            return value
        }
}
