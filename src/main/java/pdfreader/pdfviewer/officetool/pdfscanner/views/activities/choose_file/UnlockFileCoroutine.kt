/*
 * Handles the result of removing a PDF's password. A non-blank result is taken as the unlocked
 * file's path and passed to renameFileCoroutine on an IO coroutine. A blank result reports
 * failure.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import com.brateRen.core.utils.hide
import com.brateRen.core.utils.log
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import app.res.StringResources

suspend fun unlockFileCoroutine(result:String, activity:ChooseFileActivity, resource:PdfModel){
    if (result.isNotBlank()) {
        log("LockLogs", "unlocked file successfully")
        activity.pdfToolsViewModel.shouldShowRating(true)
        launchIO(activity){renameFileCoroutine(pdfModel = resource, outputFilePath = result, activity =activity)}
    }
    else{
        log("LockLogs", "failed to unlock file")
        log("LockLogs", "---------------------")
        customErrorToast(activity,activity.getString(StringResources.failed_to_remove_password))
        // On failure no later step hides the progress overlay, so it comes down here.
        activity.binding.includedProgressLayout.progressParent.hide()
    }
}
