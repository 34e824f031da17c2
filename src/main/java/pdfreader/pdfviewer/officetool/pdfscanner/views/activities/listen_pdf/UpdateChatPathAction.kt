/*
 * Passes the model's old and new paths to updateChatPath. toString turns a null path into the text
 * "null" instead of failing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

internal class UpdateChatPathAction(
    private val activity: ListenPdfActivity,
) {
    suspend operator fun invoke() {
        val oldPath = activity.pdfModel.oldFilePath.toString()
        val newPath = activity.pdfModel.mAbsolute_path.toString()
        activity.readPdfViewModel.updateChatPath(oldPath, newPath)
    }
}
