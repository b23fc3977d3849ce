package holder

import android.app.Activity
import android.content.Context
import com.tallevex.core.bridge.SDKBridge
import com.tallevex.core.bridge.SDKEvent
import com.tallevex.core.bridge.SDKListener
import com.tallevex.core.prefs.PrefsStore
import com.tallevex.core.user.UserHelper
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import runner.AsyncRunner

/**
 * First SDK module: keeps the bridge, opens the preferences and the HTTP client, then looks up the
 * advertising id and signals the bridge that the SDK is ready (which starts the login).
 */
object SdkHolder : SDKListener {
    @JvmField
    var bridge: SDKBridge? = null
    @JvmField
    var initialized = false
    @JvmField
    var isConnected = false

    override fun onInit(context: Context, bridge: SDKBridge) {
        this.bridge = bridge
        PrefsStore.preferences = context.getSharedPreferences("game_sdk", Context.MODE_PRIVATE)
        PrefsStore.editor = PrefsStore.preferences.edit()
        AsyncRunner.sdkBridge = bridge
        if (AsyncRunner.httpClient == null) {
            AsyncRunner.httpClient = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    // The system property sdk.server (e.g. http://127.0.0.1:8123) redirects every
                    // request to that scheme, host and port.
                    val server = System.getProperty("sdk.server")?.toHttpUrl()
                    val request = chain.request()
                    if (server == null) {
                        chain.proceed(request)
                    } else {
                        val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
                        chain.proceed(request.newBuilder().url(url).build())
                    }
                }
                .build()
        }
        UserHelper.INSTANCE.fetchGoogleAdId(context) { bridge.onReadyInit() }
    }

    override fun onReadyInit(context: Context) {
    }

    override fun forceLifecycleEvent(event: String, activity: Activity) {
    }

    override fun onReceiveEvent(event: SDKEvent) {
    }
}
