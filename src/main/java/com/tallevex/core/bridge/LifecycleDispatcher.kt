/*
 * Fans a lifecycle state and its Activity out to every SDKListener in the Vector, in the order
 * they were added.
 */
package com.tallevex.core.bridge

import android.app.Activity
import java.util.Vector

class LifecycleDispatcher {


    val observers = Vector<SDKListener>()

    fun dispatchLifecycleEvent(state: String, activity: Activity) {
        val elements = observers.elements()
        while (elements.hasMoreElements()) {
            elements.nextElement().forceLifecycleEvent(state, activity)
        }
    }
}
