/*
 * Moves chat records from the model's old path to its current path; a null path becomes the text
 * "null".
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

suspend fun ListenPdfActivity.updateChatPath() {
    val oldPath = "${pdfModel.oldFilePath}"
    val newPath = "${pdfModel.mAbsolute_path}"
    readPdfViewModel.updateChatPath(oldPath, newPath)
}
