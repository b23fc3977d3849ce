/*
 * Shares one scope on Dispatchers.IO whose SupervisorJob keeps one failed child from cancelling
 * the rest; launchIO and lazy are thin static wrappers over launch and kotlin.lazy.
 */
package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File

object FileUtils {
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun getIoScope(): CoroutineScope = ioScope

    @JvmStatic
    fun launchIO(scope: CoroutineScope, block: suspend () -> Unit): Job = scope.launch { block() }

    @JvmStatic
    fun <T> lazy(init: () -> T): Lazy<T> = kotlin.lazy(init)

    /**
     * Creates the file and its parent directories when missing; false when that fails.
     */
    @JvmStatic
    fun prepareFile(path: String): Boolean = runCatching {
        val file = File(path)
        file.parentFile?.mkdirs()
        // Returns true when the file already exists, otherwise whatever createNewFile reports.
        file.exists() || file.createNewFile()
    }.getOrDefault(false)
}
