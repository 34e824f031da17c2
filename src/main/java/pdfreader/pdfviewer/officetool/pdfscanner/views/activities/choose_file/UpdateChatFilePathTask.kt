/*
 * Replaces a chat file path in the database; a null old or new path is passed as an empty string.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

internal class UpdateChatFilePathTask(
    private val activity: ChooseFileActivity,
    private val oldFilePath: String?,
    private val outputFilePath: String?
) {
    fun run() {
        activity.chatViewModel.updatePathInDb(oldFilePath.orEmpty(), outputFilePath.orEmpty())
    }
}
