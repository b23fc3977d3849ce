/*
 * Logs the message of a login failure that gets past the retry step.
 */
package com.tallevex.core.user

import com.tallevex.core.log.LogHelper

class LoginErrorFunction {
    suspend fun invoke(error: Throwable) {
        LogHelper.log("UserHelper login().launch.catch>>${error.message}")
    }
}
