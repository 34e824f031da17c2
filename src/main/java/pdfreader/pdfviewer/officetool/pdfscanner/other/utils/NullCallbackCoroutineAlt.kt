package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Same behaviour as nullCallbackCoroutine: null is delivered on the main thread.
 */
suspend fun nullCallbackCoroutineAlt(callback: BinaryCallback) {
    withContext(Dispatchers.Main) {
        callback.invoke(null)
    }
}
