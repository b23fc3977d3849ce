package com.tallevex.core.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.applovin.mediation.OTAdsManager;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.ads.ClickImageHandler;
import com.applovin.mediation.ads.js.OTBannerJsInterface;
import com.applovin.mediation.listener.IOTBannerAdListener;
import com.tallevex.core.R;

import org.json.JSONObject;

import kotlin.Unit;

/**
 * House-ad banner: the WebView of ot_banner_ad shows the unit's image, read through
 * {@link OTBannerJsInterface#getImageUrl()}; a tap calls its clickImage. A unit without an image
 * answers NO_FILL.
 */
public class BannerAd extends FrameLayout {
    /** Name of the JS interface the page script calls. */
    private static final String JS_NAME = "OTBanner";
    private static final String HTML = "<html><body style=\"margin:0\">"
            + "<img id=\"img\" style=\"width:100%;height:100%;object-fit:contain\" onclick=\"" + JS_NAME + ".clickImage()\"/>"
            + "<script>document.getElementById('img').src=" + JS_NAME + ".getImageUrl();</script>"
            + "</body></html>";

    public final String tag = "appOTMediationAdapter BannerAd";
    public String unitId = "";
    public boolean isBanner;
    public IOTBannerAdListener listener;
    private final WebView webView;

    public BannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ot_banner_ad, this, true);
        webView = findViewById(R.id.mWebView);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public void setOTListener(IOTBannerAdListener listener) {
        this.listener = listener;
    }

    /** Runs on the UI thread; reports adLoaded(this) once the image is fetched. */
    public void load() {
        JSONObject unitConfig = OTAdsManager.INSTANCE.getJsonCache().get(OTAdsManager.INSTANCE.stripUnitPrefix(unitId));
        String imageUrl = unitConfig == null ? "" : unitConfig.optString("img_url");
        if (imageUrl.isEmpty()) {
            listener.adLoadFail(MaxAdapterError.NO_FILL);
            return;
        }
        // A new interface per load, because its unit id is fixed and the adapter rewrites unitId.
        OTBannerJsInterface jsInterface = new OTBannerJsInterface(unitId);
        jsInterface.setJsEvent(new ClickImageHandler(this));
        webView.removeJavascriptInterface(JS_NAME);
        webView.addJavascriptInterface(jsInterface, JS_NAME);
        // The image is fetched first (and cached), so a failure is answered before the page loads.
        // The answer comes on a worker thread; View.post would wait for attachment, so the main
        // looper is used.
        OTAdsManager.INSTANCE.loadUrl(imageUrl, drawable -> {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (drawable == null) {
                    listener.adLoadFail(MaxAdapterError.NO_FILL);
                    return;
                }
                webView.loadDataWithBaseURL(null, HTML, "text/html", "utf-8", null);
                listener.adLoaded(this);
            });
            return Unit.INSTANCE;
        });
    }
}
