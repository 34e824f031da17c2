/*
 * Switches to the main thread and hands the given bitmap, possibly null, to the callback,
 * suspending the caller until it returns.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import callbacks.ActivityCallback
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspend function to handle the callback
suspend fun bitmapCallbackCoroutine(callback: ActivityCallback, bmp: Bitmap?) {
    withContext(Dispatchers.Main) {
        callback.invoke(bmp)
    }
}
