/*
 * Routes the result of a password removal. A non-blank output path means an unlocked copy was
 * written, so RemovePasswordFileCoroutine is launched through launchIO to swap it in. A blank path
 * logs the failure and shows an error toast.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added

import android.app.Activity
import app.res.StringResources
import com.brateRen.core.utils.log
import kotlinx.coroutines.CoroutineScope
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO

class RemovePasswordResultCoroutine(
    private val outputFilePath: String,
    private val activity: RecentlyAddedActivity,
    private val activityContext: Activity,
    private val pdfModel: PdfModel
) {
    suspend fun invoke(scope: CoroutineScope) {
        // isNotBlank treats an empty path and a whitespace-only path alike, both as failure.
        if (outputFilePath.isNotBlank()) {
            log("LockLogs", "unlocked file successfully")

            activity.launchIO { RemovePasswordFileCoroutine(pdfModel, outputFilePath, activityContext, activity).invoke(this) }
        } else {
            log("LockLogs", "failed to unlock file")
            log("LockLogs", "---------------------")
            customErrorToast(activityContext, activity.getString(StringResources.failed_to_remove_password))
        }

    }
}
