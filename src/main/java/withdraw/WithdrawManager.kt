package withdraw

import android.app.Activity
import android.content.Context
import com.tallevex.core.bridge.SDKBridge
import com.tallevex.core.bridge.SDKEvent
import com.tallevex.core.bridge.SDKListener

/**
 * Withdraw module. The withdraw calls run straight from OETAManager, so its module callbacks do
 * nothing.
 */
object WithdrawManager : SDKListener, WDrawAbility {
    override fun onInit(context: Context, bridge: SDKBridge) {}

    override fun onReadyInit(context: Context) {}

    override fun forceLifecycleEvent(event: String, activity: Activity) {}

    override fun onReceiveEvent(event: SDKEvent) {}
}
