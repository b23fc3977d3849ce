/*
 * Makes blocking HTTP calls with 10-second connect and read timeouts. A GET hands its response
 * stream to a callback, and a JSON POST to a fixed ad-config endpoint passes its UTF-8 body to the
 * callback only on status 200. Failures are logged through OTAdsManager and swallowed, so callers
 * get no signal on error. Each method closes its streams in finally. It can also rebuild a Uri
 * without its adId query parameters.
 */
package com.tallevex.core.http

import android.net.Uri
import com.applovin.mediation.OTAdsManager
import com.applovin.mediation.listener.IOTSimpleListener
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

object HttpHelper {

    fun downloadFile(dlFileUrl: String, callback: (InputStream) -> Unit) {
        var iStream: InputStream? = null
        try {
            OTAdsManager.logDebug("dlFileUrl $dlFileUrl success>>")
            iStream = URL(dlFileUrl).openConnection().run {
                this as HttpURLConnection
                connectTimeout = 10000
                readTimeout = 10000
                requestMethod = "GET"
                doInput = true
                connect()
                inputStream
            }
            // The stream is usable only inside the callback, because finally closes it as soon as
            // the callback returns, so the callback must read it fully there.
            callback(iStream)
            OTAdsManager.logDebug("dlFileUrl $dlFileUrl success>>")
        } catch (e: Exception) {
            OTAdsManager.logDebug("dlFileUrl $dlFileUrl Error>>${e.message}")
        } finally {
            iStream?.close()
        }
    }

    fun postJson(json: JSONObject, callback: IOTSimpleListener<String>) {
        OTAdsManager.logDebug("doPost>>https://api.adconfig.example/ad/getMaxAdConfig,$json")
        var oStream: OutputStream? = null
        var ucon: HttpURLConnection? = null
        var bis: InputStream? = null
        try {
            val url = URL("https://api.adconfig.example/ad/getMaxAdConfig")
            val postBytes = json.toString().toByteArray(Charsets.UTF_8)
            ucon = (url.openConnection() as HttpURLConnection).apply {
                connectTimeout = 10000
                readTimeout = 10000
                doInput = true
                doOutput = true
                requestMethod = "POST"
                useCaches = false
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Content-Length", postBytes.size.toString())
            }
            // Getting the output stream opens the connection implicitly, so the body is written
            // before connect() is called, and the Content-Length header must match postBytes.size.
            oStream = ucon.outputStream
            oStream.write(postBytes)
            ucon.connect()
            val responseCode = ucon.responseCode
            // For status codes of 400 or above, inputStream throws, so such responses are logged
            // by the catch block rather than the else branch.
            bis = ucon.inputStream
            val rspBytes = bis.readAll()
            val result = String(rspBytes, StandardCharsets.UTF_8)
            if (responseCode == 200) {
                callback.onCallback(result)
            } else {
                OTAdsManager.logDebug("doPost https://api.adconfig.example/ad/getMaxAdConfig Error>>data isnull")
            }
            ucon.disconnect()
        } catch (e: Exception) {
            OTAdsManager.logDebug("doPost https://api.adconfig.example/ad/getMaxAdConfig Error>>${e.message}")
        } finally {
            oStream?.close()
            ucon?.disconnect()
            bis?.close()
        }
    }

    /**
     * Reads in 10 KB chunks until read returns -1, then closes the stream itself, so the later
     * bis?.close() in postJson closes it a second time.
     */
    private fun InputStream.readAll(): ByteArray {
        val bout = ByteArrayOutputStream()
        val buf = ByteArray(1024 * 10)
        while (true) {
            val len = read(buf)
            if (len == -1) break
            bout.write(buf, 0, len)
        }
        close()
        return bout.toByteArray()
    }

    /**
     * For example, a=1&adId=x&b=2&b=3 becomes a=1&b=2&b=3, keeping repeated values. A Uri with no
     * adId passes through buildUpon() unchanged.
     */
    @JvmStatic
    fun stripAdId(uri: Uri): Uri {
        val builder = uri.buildUpon()
        for (name in uri.queryParameterNames) {
            if ("adId" == name) {
                // Only adId goes; every other parameter is put back.
                builder.clearQuery()
                for (other in uri.queryParameterNames) {
                    if ("adId" != other) uri.getQueryParameters(other).forEach { builder.appendQueryParameter(other, it) }
                }
                break
            }
        }
        return builder.build()
    }
}
