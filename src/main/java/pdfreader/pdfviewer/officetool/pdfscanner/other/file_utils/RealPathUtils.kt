package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

import android.app.Activity
import android.net.Uri

/**
 * Resolves the file behind [uri] and hands its name, path, readable size and readable date to
 * [onResolved] on the calling thread; nothing is called when the file can't be resolved.
 */
fun Activity.getRealPath(uri: Uri, onResolved: (String?, String, String, String) -> Unit) {
    val meta = findRealPath(uri) ?: return
    onResolved(meta.fileName, meta.filePath, meta.fileSize, meta.fileDate)
}
