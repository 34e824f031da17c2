/*
 * Lets the media scanner index files so they show up in MediaStore queries, and finds a URI's MIME
 * type.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.ContentResolver
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap

/**
 * Asks the media scanner to index the shared storage, so files written there show up in the
 * MediaStore queries the file lists use.
 */
fun Context.scanMedia() {
    // The storage root is passed as a single path with no MIME types and no callback, so the scan
    // runs unobserved.
    MediaScannerConnection.scanFile(this, arrayOf(Environment.getExternalStorageDirectory().absolutePath), null, null)
}

/**
 * Indexes one file; [onScanned] gets its path and content URI (null when the scan failed).
 */
fun scanMedia(context: Context, path: String, onScanned: (String, Uri?) -> Unit) {
    MediaScannerConnection.scanFile(context, arrayOf(path), null) { scannedPath, uri -> onScanned(scannedPath, uri) }
}

/**
 * The MIME type of [uri] for [callback]: the content resolver's type for a content uri, else the type
 * of the path's extension; null when neither is known.
 */
fun getMimeType(context: Context, uri: Uri, callback: (String?) -> Unit) {
    // Lowercasing the extension lets "PDF" and "pdf" map to the same type, e.g. "application/pdf".
    // A URI with no readable extension gives an empty extension and a null type.
    val mimeType = if (uri.scheme == ContentResolver.SCHEME_CONTENT) context.contentResolver.getType(uri)
    else MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase())
    // The callback runs at once on the caller's thread, not later.
    callback(mimeType)
}
