/*
 * Signals an empty result by invoking the callback with null on the main dispatcher.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import callbacks.ActivityCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun nullResultCoroutine(callback: ActivityCallback) {
    withContext(Dispatchers.Main) {
        callback.invoke(null)
    }
}
