package utils;

import android.graphics.Bitmap;

import com.applovin.mediation.listener.IOTPluginListener;
import com.applovin.mediation.listener.IOTSimpleListener;
import com.tallevex.core.ad.BitmapResponseCallback;
import com.tallevex.core.ad.StringResponseCallback;
import com.tallevex.core.bridge.SDKBridge;
import com.tallevex.core.request.PostRequest;
import com.tallevex.core.user.UserInfoStore;

import okhttp3.Request;
import runner.AsyncRunner;

/** The host's plugin services for the house-ad network (OTAdsManager.pluginListener). */
public final class OTPluginListenerImpl implements IOTPluginListener {

    @Override
    public boolean getBuildType() {
        SDKBridge bridge = AsyncRunner.sdkBridge;
        return bridge != null && bridge.getSDKDebug();
    }

    /** The logged-in account id, or null before login. */
    @Override
    public String getUID() {
        Object id = UserInfoStore.INSTANCE.getParamsMap().get("accountId");
        return id == null ? null : id.toString();
    }

    /** POSTs the common params to the config url; the body comes back through the listener. */
    @Override
    public void getOTData(String url, IOTSimpleListener<String> listener) {
        new PostRequest().setUrl(url).prepareHeaders().buildCall().enqueue(new StringResponseCallback(listener));
    }

    @Override
    public void loadOTUrl(String url, IOTSimpleListener<Bitmap> listener) {
        AsyncRunner.httpClient.newCall(new Request.Builder().url(url).build()).enqueue(new BitmapResponseCallback(listener));
    }
}
