/*
 * Always tells retryWhen to retry, waiting 200 ms first only when the cause is an Exception, so
 * retries never stop by themselves.
 */
package com.tallevex.core.user

import com.tallevex.core.log.LogHelper
import kotlinx.coroutines.delay

class LoginRetryFunction {
    suspend fun invoke(cause: Throwable, attempt: Long): Boolean {
        LogHelper.log("UserHelper login().retryWhen>>${cause.message}")
        if (cause is Exception) {
            delay(200)
        }
        return true
    }
}
