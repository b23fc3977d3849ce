/*
 * Merges parsed asset values and extra-info JSON fields into one insertion-ordered map and stores
 * it in UserInfoStore. If a callback is set, it then sends the store's full map to the callback as
 * JSON.
 */
package com.tallevex.core.user

import callback.JsonCallback
import com.tallevex.core.log.LogHelper
import org.json.JSONObject
import java.util.LinkedHashMap

class SaveUserInfoFunction(
    private val callback: JsonCallback?
) {
   suspend fun invoke(userInfo: String, extraInfo: String) {
        LogHelper.log("saveUserInfo.userInfo>>$userInfo")
        LogHelper.log("saveUserInfo.extraInfo>>$extraInfo")
        val params = LinkedHashMap<String, Any>()
        // Asset values are stored as doubles; an entry with no number is left out.
        UserInfoStore.INSTANCE.parseAssetList(userInfo)?.let {
            LogHelper.log("analyzeAssetDataJson>>$it")
            it.keys().forEach { key ->
                params[key] = it.optDouble(key)
            }
        }
        // Invalid extraInfo JSON is skipped rather than thrown. Its keys are added after the asset
        // keys, so a key present in both ends up with the extra-info value.
        runCatching { JSONObject(extraInfo) }.getOrNull()?.let {
            it.keys().forEach { key ->
                val value = it.opt(key)
                if (value != null) {
                    params[key] = value
                }
            }
        }
        UserInfoStore.INSTANCE.saveParams(params)
        if (callback != null) {
            val mJson = JSONObject()
            // Reads back the store's map rather than params, so the callback sees whatever
            // saveParams kept.
            for ((key, value) in UserInfoStore.INSTANCE.getParamsMap()) {
                mJson.put(key, value)
            }
            LogHelper.log("getUserInfoJson()>>$mJson")
            callback.onSuccess(mJson.toString())
        }
        LogHelper.log("UserHelper login().success>>")
    }
}
