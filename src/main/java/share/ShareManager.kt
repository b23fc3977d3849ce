package share

import android.app.Activity
import android.content.Context
import com.tallevex.core.bridge.SDKBridge
import com.tallevex.core.bridge.SDKEvent
import com.tallevex.core.bridge.SDKListener

/**
 * Share module. The share calls run straight from OETAManager, so its module callbacks do nothing.
 */
object ShareManager : SDKListener, ShareAbility {
    override fun onInit(context: Context, bridge: SDKBridge) {}

    override fun onReadyInit(context: Context) {}

    override fun forceLifecycleEvent(event: String, activity: Activity) {}

    override fun onReceiveEvent(event: SDKEvent) {}
}
