/*
 * Fetches the ad config, downloads asset files into app storage, loads and caches image drawables,
 * and opens ad click URLs. Config and image requests go to pluginListener when one is set.
 * Otherwise they run on a shared cached thread pool, through HttpHelper or HttpURLConnection.
 * Shared state lives in the singleton: a weak context reference that must be set before files are
 * prefetched, and maps that cache full ads, drawables and URL-to-path results. Logging is silent
 * unless the plugin reports buildType true.
 */
package com.applovin.mediation

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import com.applovin.mediation.ads.OTFullAd
import com.applovin.mediation.listener.IOTPluginListener
import com.applovin.mediation.listener.IOTSimpleListener
import com.applovin.mediation.utils.DownloadCallback
import com.tallevex.core.adconfig.AdConfigCallback
import com.tallevex.core.http.HttpHelper

import java.io.File
import java.io.InputStream
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.json.JSONObject

object OTAdsManager {
    /**
     * Held weakly so the singleton does not keep the context alive. Once the context is cleared,
     * the package name drops out and prefetching is skipped.
     */
    @JvmField var contextRef: WeakReference<Context>? = null
    val executorLazy = lazy { Executors.newCachedThreadPool() }
    val fullAdCacheLazy = lazy { LinkedHashMap<String, OTFullAd>() }
    val jsonCacheLazy = lazy { LinkedHashMap<String, JSONObject>() }
    /**
     * Entries are SoftReferences, so the garbage collector may clear drawables under memory
     * pressure, and loadUrl then reloads them. The map is synchronized because image callbacks
     * write to it from worker threads.
     */
    val drawableCacheLazy = lazy { Collections.synchronizedMap(LinkedHashMap<String, SoftReference<Drawable>>()) }
    /**
     * Collects URL-to-local-path entries from downloadFiles through putAll, so a later result for
     * the same URL replaces the earlier one.
     */
    val urlMapLazy = lazy { Collections.synchronizedMap(LinkedHashMap<String, String>()) }
    val mExecutorService: ExecutorService get() = executorLazy.value
    val fullAdCache: MutableMap<String, OTFullAd> get() = fullAdCacheLazy.value
    val jsonCache: MutableMap<String, JSONObject> get() = jsonCacheLazy.value
    val drawableCache: MutableMap<String, SoftReference<Drawable>> get() = drawableCacheLazy.value

    /**
     * When set, config and image requests are handed to it instead of running here. It also
     * supplies buildType for logging and the user id.
     */
    var pluginListener: IOTPluginListener? = null


    /**
     * Keeps only the text after the first underscore, so "banner_123" gives "123" and "a_b_c"
     * gives "b_c". With no underscore, indexOf returns -1 and substring(0) returns the whole id.
     */
    public fun stripUnitPrefix(unitId: String): String {
        return try {
            unitId.substring(unitId.indexOf("_") + 1)
        } catch (_: Exception) {
            unitId
        }
    }

    fun fetchAdConfig() {
        logDebug("getOTAdCg().start")
        val listener = ConfigResponseListener()
        val plugin = pluginListener
        if (plugin != null) {
            plugin.getOTData("https://api.config-host.example/ad/getMaxAdConfig", listener)
        } else {
            // Without a plugin the POST runs on the pool, so the caller's thread does not block on
            // the network.
            mExecutorService.execute { postConfigRequest(listener) }
        }
    }

    private fun postConfigRequest(listener: ConfigResponseListener) {
        HttpHelper.postJson(
            JSONObject().apply {
                put("pkg", contextRef?.get()?.packageName)
                put("svc", 1)
                put("pvc", 1)
            },
            listener
        )
    }

    private fun downloadFiles(arr: List<String>) {
        // Requires a live context; prefetchFiles checks for one before scheduling this.
        val context = contextRef?.get()!!
        val callback = object : IOTSimpleListener<Map<String, String>> {
            override fun onCallback(data: Map<String, String>?) {
                if (data != null) {
                    urlMapLazy.value.putAll(data)
                    logDebug("downloadUrls onCallback onCallback>>" + data + "}")
                }
            }
        }
        try {
            val savedPaths: MutableMap<String, String> = LinkedHashMap()
            for (url in arr) {
                // The file name is the text after the last slash. Two URLs ending in the same name
                // therefore share one file, and the second is treated as already present.
                val file = File(context.filesDir, url.substring(url.lastIndexOf("/") + 1))
                logDebug("downOTFile.for>>" + url + "," + url.substring(url.lastIndexOf("/") + 1))
                if (!file.exists()) {
                    logDebug("downOTFile.for.start>>")
                    HttpHelper.downloadFile(
                        url,
                        DownloadCallback(file, savedPaths, url, CountDownLatch(arr.size), callback)
                    )
                } else {
                    savedPaths[url] = file.absolutePath
                }
            }
            // Downloads run synchronously above, so savedPaths now holds every file on disk; failed
            // downloads are left out. An empty map is not reported.
            if (savedPaths.isNotEmpty()) {
                callback.onCallback(savedPaths)
                logDebug("downOTFile.onCallback1>>" + savedPaths.size)
            }
        } catch (e: Exception) {
            logDebug("downOTFile.catch>>" + e.message)
        }
    }

    fun logDebug(msg: String) {
        // Logs only when a plugin is set and its buildType is true; otherwise messages are
        // dropped.
        if (pluginListener?.buildType == true) Log.e(
            "game_sdk_log appOTMediationAdapter OTAdsManager",
            msg
        )
    }

    fun cacheFullAd(unitId: String, ad: OTFullAd) {
        // A later ad for the same unit id replaces the earlier one.
        fullAdCache[unitId] = ad
    }

    // Serves the drawable from the cache when still held, else loads it through the plugin or over HTTP.
    fun loadUrl(url: String, callback: (Drawable?) -> Unit) {
        logDebug("loadUrl url>>$url")
        if (url.isEmpty()) { callback(null); return }
        try {
            // Both checks are needed because a SoftReference can stay in the map after its
            // drawable is cleared. Such entries fall through to a reload that overwrites them.
            if (drawableCache.containsKey(url) && drawableCache[url]?.get() != null) {
                logDebug("loadUrl drawable notnull>>$url")
                drawableCache[url]?.get()?.let { callback(it) }
                return
            }
            val mListener = DrawableLoadCallback(url, callback)
            val plugin = pluginListener
            if (plugin != null) {
                plugin.loadOTUrl(url, mListener)
                return
            }
            mExecutorService.execute { fetchBitmap(url, mListener) }
        } catch (e: Exception) {
            logDebug("loadUrl drawable fail>>" + url + "," + e.message)
        }
    }


    class ConfigResponseListener : IOTSimpleListener<String> {
        override fun onCallback(data: String?) {
            if (data != null) {
                try {
                    val configCallback = AdConfigCallback()
                    runCatching {
                        JSONObject(data)
                    }.onSuccess {
                        // optInt returns 0 for a missing code, so a response without one is also
                        // accepted. For example, {"code":0,"data":"x"} passes "x" on, while
                        // {"code":1} is only logged. A missing data field becomes an empty string.
                        if (it.optInt("code") == 0) {
                            configCallback.onCallback(it.optString("data"))
                        } else {
                            logDebug("doPost Error>>code illegality")
                        }
                    }.onFailure {
                        logDebug("doPost Error>>JSONObject onFailure")
                    }
                } catch (e: Exception) {
                    logDebug("saveOTCgData().catch:" + e.message)
                }
            }
        }
    }

    class DrawableLoadCallback(private val url: String, private val callback: (Drawable?) -> Unit) :
        IOTSimpleListener<Bitmap> {
        override fun onCallback(bitmap: Bitmap?) {
            logDebug("loadUrl drawable success>>$url")

            // A null bitmap gives a null drawable, which is passed to the callback but not cached.
            val drawable = bitmap?.let { BitmapDrawable(contextRef?.get()?.resources, it) }
            if (drawable != null) drawableCache[url] = SoftReference(drawable)
            callback(drawable)
        }
    }

    fun prefetchFiles(list: List<String>) {
        // With no context, nothing is scheduled and no callback runs.
        if (contextRef == null || contextRef?.get() == null) {
            return
        }
        mExecutorService.execute { downloadFiles(list) }
    }

    // Opens the ad's click URL with package, source and user id appended.
    fun openClickUrl(adJson: JSONObject?) {
        if (adJson == null) return
        // optString returns an empty string for a missing key.
        val clickUrl: String = adJson.optString("c_url") ?: ""
        val uri = Uri.parse(clickUrl)
        val uriBuilder = HttpHelper.stripAdId(uri).buildUpon()
        // The package parameter is added only while the context is held and its package name is
        // non-empty.
        if (!TextUtils.isEmpty(contextRef?.get()?.packageName)) {
            uriBuilder.appendQueryParameter("pkg", contextRef?.get()?.packageName)
        }
        uriBuilder.appendQueryParameter("source", adJson.optString("ad_name"))
        uriBuilder.appendQueryParameter(
            "userId",
            pluginListener?.getUID() ?: "1000"
        )
        val context = contextRef?.get()
        if (context != null) {
            val intent = Intent(Intent.ACTION_VIEW, uriBuilder.build())
            // NEW_TASK lets startActivity work from a non-activity context. With no context, no
            // activity starts, but the URL is still logged.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        logDebug("clickUrl.url:" + uriBuilder.build())
    }

    private fun fetchBitmap(url: String, callback: DrawableLoadCallback) {
        var input: InputStream? = null
        try {
            logDebug("doGet $url success>>")
            val connection: HttpURLConnection = URL(url).openConnection() as HttpURLConnection
            // Both timeouts are 10 seconds; on any failure the error is logged and the callback
            // gets null.
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.requestMethod = "GET"
            connection.doInput = true
            connection.connect()
            input = connection.inputStream
            // decodeStream returns null for data it cannot decode, and the callback then receives
            // a null drawable.
            val bitmap = BitmapFactory.decodeStream(input)
            callback.onCallback(bitmap)
            logDebug("doGet $url success>>")
        } catch (e: Exception) {
            logDebug("doGet $url Error>>" + e.message)
            callback.onCallback(null)
        } finally {
            // Closing in finally releases the stream on both success and failure.
            input?.close()
        }
    }
}
