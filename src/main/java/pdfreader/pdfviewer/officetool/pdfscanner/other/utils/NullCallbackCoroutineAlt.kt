/*
 * Main-thread null delivery: the callback is invoked with null after switching to
 * Dispatchers.Main.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import callbacks.ActivityCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun nullCallbackCoroutineAlt(callback: ActivityCallback) {
    withContext(Dispatchers.Main) {
        callback.invoke(null)
    }
}
