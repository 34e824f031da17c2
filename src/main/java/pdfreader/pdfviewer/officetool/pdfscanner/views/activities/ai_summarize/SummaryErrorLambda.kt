/*
 * Leaves a failed summary screen: after an error toast it opens HomeActivity, finishes this
 * activity and runs the exit animation.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.content.Intent

import app.observer.Logger

import app.res.StringResources

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.*
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

class SummaryErrorLambda(private val activity: AiAssistantActivity) {
    suspend fun invoke() {
        Logger.log("fetchSummary", "error2==" + activity.adapterSummarize.fileList.size)
        activity.customErrorToast(StringResources.errsummary)
        val intent = Intent(activity, HomeActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity in the task and clears the
        // activities above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
        activity.finish()
        animateActivity(activity, false)
    }
}
