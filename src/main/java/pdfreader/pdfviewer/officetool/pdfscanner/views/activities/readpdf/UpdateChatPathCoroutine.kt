/*
 * Passes the model's previous and current paths to updateChatPath; a null path becomes the text
 * "null".
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

 suspend fun ReadPdfFileActivity.updateChatPathCoroutine() {
    val oldFilePath = pdfModel.oldFilePath.toString()
    val newFilePath = pdfModel.mAbsolute_path.toString()
     readPdfViewModel.updateChatPath(oldFilePath, newFilePath)

}
