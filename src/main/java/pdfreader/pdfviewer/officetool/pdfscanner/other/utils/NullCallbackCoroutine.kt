/*
 * Delivers a null result to the given callback on the main thread, suspending until it runs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import callbacks.ActivityCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun nullCallbackCoroutine(callback: ActivityCallback) {
        withContext(Dispatchers.Main) {
            callback.invoke(null)
        }
}
