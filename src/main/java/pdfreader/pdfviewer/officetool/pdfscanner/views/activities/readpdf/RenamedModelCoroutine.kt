/*
 * After a rename, logs the renamed model's path and reapplies multipleBookmark on the activity's
 * binding with that path.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import kotlinx.coroutines.CoroutineScope
import logging.StringFormatter
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class RenamedModelCoroutine(
    private val renamedModel: PdfModel,
    private val activity: ReadPdfFileActivity
) {
    suspend fun invoke(scope: CoroutineScope) {
        StringFormatter.log(
            "renameCallback mainThread multipleBookmarkPath=",
            renamedModel.mAbsolute_path,
            "RenameExportDebug"
        )
        val binding = activity.binding
        activity.multipleBookmark(
            binding,
            renamedModel.mAbsolute_path ?: ""
        )
    }
}
