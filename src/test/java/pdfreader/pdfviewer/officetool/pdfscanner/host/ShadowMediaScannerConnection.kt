/*
 * Answers scanFile by posting one completion per path to the main looper. Each completion carries
 * the content Uri found by querying the external files table for a row whose _data column equals
 * that path.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.host

import android.content.ContentUris
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.net.Uri
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Host stand-in for the device's media scanner behind MediaScannerConnection.scanFile: Robolectric records the
 * paths but never answers, while the device calls the listener back later, once for each path, with the file's
 * row in the media index (null when it has none). Here the answer is posted to the main looper, with the row the
 * registered media index gives for the path. Registered for every run in robolectric.properties.
 */
@Implements(MediaScannerConnection::class)
class ShadowMediaScannerConnection {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(
            context: Context,
            paths: Array<String>,
            mimeTypes: Array<String>?,
            callback: MediaScannerConnection.OnScanCompletedListener?
        ) {
            // With no listener there is nothing to answer, so nothing is posted; the mime types
            // are never used.
            if (callback == null) return
            val handler = Handler(Looper.getMainLooper())
            // One post per path, in the given order; they run only when the main looper is idled,
            // so the caller gets no answer during the call itself.
            for (path in paths) handler.post { callback.onScanCompleted(path, indexedUri(context, path)) }
        }

        private fun indexedUri(context: Context, path: String): Uri? {
            val files = MediaStore.Files.getContentUri("external")
            return try {
                // The path goes in as a bound argument, so quotes in a name need no escaping; a
                // row with _ID 7 gives the files Uri with 7 appended.
                context.contentResolver.query(files, arrayOf(MediaStore.Files.FileColumns._ID), "_data = ?", arrayOf(path), null)?.use {
                    if (it.moveToFirst()) ContentUris.withAppendedId(files, it.getLong(0)) else null
                }
            } catch (e: RuntimeException) {
                null
            }
        }
    }
}
