/*
 * Passes a 500L wait and a generateSummary call on this AiAssistantActivity to AppUtils.delay.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.AppUtils

fun AiAssistantActivity.delayedSummary() {
    AppUtils.delay(500L) {
        generateSummary()
    }
}
