package request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import runner.AsyncRunner

/**
 * One HTTP call for a flow: [request] returns a prepared BaseRequest; [fetch] sends it on the IO
 * dispatcher and returns the envelope's data ("{}" when absent), or throws ApiException.
 */
class RequestBlock(private val request: Function0<*>) {
    suspend fun fetch(): String = withContext(Dispatchers.IO) { AsyncRunner.call(request) ?: "{}" }
}
