/*
 * Passes the URI to the activity's getRealPath with a new ImportFileFunction as its callback, so
 * the import runs when that callback is invoked.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.latest.home

import android.net.Uri
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getRealPath

class ImportUriCoroutine(
    private val activity: HomeActivity,
    private val uri: Uri
) {
    suspend fun run() {
        activity.getRealPath(
            uri,
            ImportFileFunction(
                activity
            )
        )
    }

}
