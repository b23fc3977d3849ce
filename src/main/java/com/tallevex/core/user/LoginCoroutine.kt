/*
 * Pairs the latest values of the two string flows and saves each pair through
 * SaveUserInfoFunction, so nothing is saved until both flows have emitted. LoginRetryFunction
 * decides whether failures restart the flows, and LoginErrorFunction logs whatever escapes.
 */
package com.tallevex.core.user

import callback.JsonCallback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.retryWhen

class LoginCoroutine(
    private val userInfoFlow: Flow<String>,
    private val extraInfoFlow: Flow<String>,
    private val callback: JsonCallback?
) : suspend () -> Unit {
    override suspend fun invoke() = login()

     suspend fun login() {
        userInfoFlow.combine(extraInfoFlow) { userInfo, extraInfo ->
            SaveUserInfoFunction(callback).invoke(userInfo, extraInfo)
        }.retryWhen { cause: Throwable, attempt: Long ->
            LoginRetryFunction().invoke(cause, attempt)
        }.catch { e: Throwable ->
             LoginErrorFunction().invoke(e)
        }.collect()
    }
}
