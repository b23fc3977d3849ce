package withdraw

import callback.JsonCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import org.json.JSONObject
import request.ApiException

/**
 * ANameExList: waits for the withdrawal types and info, and answers with one JSON object holding
 * the keys of both (info wins on a shared key). A failure of either request answers onError once;
 * there is no retry.
 */
class KkyCfTypeCoroutine(
    private val typeFlow: Flow<String>,
    private val infoFlow: Flow<String>,
    private val callback: JsonCallback?
) : suspend () -> Unit {

    override suspend fun invoke() {
        typeFlow.combine(infoFlow) { type, info ->
            val merged = JSONObject()
            // Text that is not a JSON object adds no keys.
            for (part in listOf(type, info)) {
                runCatching { JSONObject(part) }.getOrNull()?.let {
                    it.keys().forEach { key -> merged.put(key, it.opt(key)) }
                }
            }
            merged.toString()
        }.catch { e ->
            callback?.onError((e as? ApiException)?.code ?: -1, e.message ?: "")
        }.collect { callback?.onSuccess(it) }
    }
}
