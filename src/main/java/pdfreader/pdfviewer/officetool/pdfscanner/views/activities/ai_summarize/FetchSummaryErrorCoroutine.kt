/*
 * Handles a failed summary fetch by logging, dropping one adapter item and showing an error toast.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import app.observer.Logger
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast

fun AiAssistantActivity.fetchSummaryErrorCoroutine() {
    Logger.log("fetchSummary","error1")
    adapterSummarize.removeSingleItem()
    customErrorToast(StringResources.errsummary)
}
