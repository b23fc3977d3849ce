/*
 * Represents one full-screen ad unit whose config is a JSON object read from
 * OTAdsManager.jsonCache. Construction registers the object in the manager's cache. loadImage
 * fetches the image and reports either success or NO_FILL to adListener, and showAd launches
 * OTAdFullActivity with the unit id and ad type only after a successful load. loadImageInto and
 * playMedia render into caller-supplied views. playMedia wires click, error and completion
 * handling onto videoView, so videoView must be set before it runs.
 */
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import com.applovin.mediation.OTAdsManager
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.listener.IOTFullAdListener
import com.applovin.mediation.listener.IOTRwdFullAdListener
import org.json.JSONObject

class OTFullAd(val adType: String, val activity: Activity, val unitId: String) {
    @JvmField var adListener: IOTFullAdListener? = null
    var adData: JSONObject? = null
    var loaded = false
    @JvmField var videoView: VideoView? = null
    /**
     * Offset in milliseconds handed to VideoView.seekTo once the video is prepared; 0 means play
     * from the start.
     */
    @JvmField var seekPosition = 0

    init {
        // The cache key is the full unitId, while the config lookup below uses the id after
        // stripUnitPrefix.
        OTAdsManager.cacheFullAd(unitId, this)
        adData = OTAdsManager.jsonCache[OTAdsManager.stripUnitPrefix(unitId)]
    }

    fun clickAd() {
        try {
            //点击监听回调
            adListener?.intAdClicked()
            //把广告数据交给管理器处理
            adData?.let { OTAdsManager.openClickUrl(it) }
        } catch (ex: Exception) {
            OTAdsManager.logDebug(ex.message + "clickImage>>clickImage catch:")
        }

    }

    fun loadImage() {
        // The object is reused across loads and may predate the config, so the data is re-read.
        adData = OTAdsManager.jsonCache[OTAdsManager.stripUnitPrefix(unitId)] ?: adData
        val imgUrl = adData?.optString("img_url") ?: ""

        OTAdsManager.loadUrl(imgUrl) { drawable ->
            if (drawable == null) {
                // A null drawable from loadUrl means nothing could be fetched, reported as
                // NO_FILL; loaded stays false.
                adListener?.intAdLoadFail(MaxAdapterError.NO_FILL)
            } else {
                // Set first, so a listener may call showAd from its loaded callback.
                loaded = true
                adListener?.intAdLoaded()
            }
        }
    }

    fun showAd() {
        // Showing before a successful load reports AD_NOT_READY through the load-fail callback and
        // launches nothing.
        if (!loaded) {
            adListener?.intAdLoadFail(MaxAdapterError.AD_NOT_READY)
            return
        }

        val intent = Intent()
        intent.setClass(activity, OTAdFullActivity::class.java)
        // Only the unit id and type go into the intent; the ad object itself stays in the
        // OTAdsManager cache filled in init.
        intent.putExtra("data", unitId)
        intent.putExtra("type", adType)
        activity.startActivity(intent)

    }

    fun onRewardCompleted() {
        // The reward callback fires only for the "rwd_type" ad type, and then the listener is cast
        // to IOTRwdFullAdListener.
        if (adListener != null && "rwd_type" == adType) {
            (adListener as IOTRwdFullAdListener?)!!.onRwdCompleted()
        }
    }


    fun loadImageInto(imageView: ImageView) {
        // Unlike loadImage, this uses the adData already held and does not re-read the cache.
        val imgUrl = adData?.optString("img_url") ?: ""
        OTAdsManager.loadUrl(imgUrl, ImageViewCallback(imageView))
    }



    /**
     * 播放已缓存的视频：没有缓存文件时回调 0，出错回调 -1，播放完成回调 1。
     */
    fun playMedia(callback: (Int) -> Unit) {
        // The map from urlMapLazy is looked up with the ad's vd_url string; no entry, or no
        // adData, reports 0 and leaves the view untouched.
        val videoPath = OTAdsManager.urlMapLazy.value[adData?.optString("vd_url")] ?: run {
            callback(0)
            return
        }

        // When videoView is unset nothing plays and callback is never invoked.
        videoView?.let { videoView ->
            videoView.visibility = View.VISIBLE
            videoView.setVideoPath(videoPath)
            OTAdsManager.logDebug(videoPath + "playMedia>>filePath:")

            videoView.requestFocus()
            videoView.setOnPreparedListener { mp ->
                OTAdsManager.logDebug("playMedia>>setOnPreparedListener")
                // Resumes from a saved point: seekPosition 5000 starts playback 5 s in.
                if (seekPosition > 0) {
                    this@OTFullAd.videoView?.seekTo(seekPosition)
                }
            }

            videoView.setOnErrorListener { mp, what, extra ->
                callback(-1)
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener.
                true
            }

            videoView.setOnClickListener { clickAd() }

            videoView.setOnCompletionListener { mp ->
                onRewardCompleted()
                // onRewardCompleted runs first, so a reward listener hears onRwdCompleted before
                // the caller sees 1.
                callback(1)
            }
            (adListener as? IOTRwdFullAdListener)?.onRwdVideoStart()
            videoView.start()
        }
    }

    /**
     * A null drawable leaves the view unchanged. Otherwise post applies the drawable on the view's
     * UI thread, whatever thread loadUrl calls back on.
     */
    private class ImageViewCallback(private val imageView: ImageView) : (Drawable?) -> Unit {
        override fun invoke(drawable: Drawable?) {
            setDrawable(drawable)
        }

        private fun setDrawable(drawable: Drawable?) {
            if (drawable == null) return
            imageView.post { applyDrawable(imageView, drawable) }
        }

        private fun applyDrawable(imageView: ImageView, drawable: Drawable) {
            imageView.visibility = View.VISIBLE
            imageView.setImageDrawable(drawable)
        }
    }
}
