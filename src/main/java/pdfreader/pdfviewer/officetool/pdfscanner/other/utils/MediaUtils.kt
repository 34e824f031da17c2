package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment

/**
 * Asks the media scanner to index the shared storage, so files written there show up in the
 * MediaStore queries the file lists use.
 */
fun Context.scanMedia() {
    MediaScannerConnection.scanFile(this, arrayOf(Environment.getExternalStorageDirectory().absolutePath), null, null)
}

/**
 * Indexes one file; [onScanned] gets its path and content URI (null when the scan failed).
 */
fun scanMedia(context: Context, path: String, onScanned: (String, Uri?) -> Unit) {
    MediaScannerConnection.scanFile(context, arrayOf(path), null) { scannedPath, uri -> onScanned(scannedPath, uri) }
}
