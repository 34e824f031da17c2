/*
 * Runs the activity's multipleBookmark with its current binding and the new path, then returns
 * that same binding. LockFileAction ignores the return value.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import app.ui.binding.ActivityReadPdfFileBinding

internal class MultipleBookmarkAction(
    private val activity: ListenPdfActivity,
    private val outputFilePath: String,
) {
    suspend operator fun invoke(): ActivityReadPdfFileBinding {
        val binding = activity.binding
        activity.multipleBookmark(binding, outputFilePath)
        return binding
    }
}
