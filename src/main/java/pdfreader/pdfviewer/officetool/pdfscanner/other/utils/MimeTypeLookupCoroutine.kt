/*
 * Looks up the MIME type for a lowercased file extension and passes it to the callback on the main
 * thread; an unrecognised extension yields null.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import callbacks.ActivityCallback
import android.webkit.MimeTypeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun mimeTypeLookupCoroutine(fileExtension: String, callback: ActivityCallback) {
    withContext(Dispatchers.Main) {
        callback.invoke(
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileExtension.lowercase()
            )
        )
    }
}
