/*
 * Starts the summary screen from a stored summary when one exists, restoring its session and
 * showing its text before loading Q&A history. With no stored summary, it either generates a new
 * one or only loads history.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity

class SummaryModelLoader(
    private val activity: AiAssistantActivity,
    private val model: SummaryEntity?
) {
    suspend fun load() {
        // An empty path ends loading with nothing added.
        if (activity.mIntentData.filePath.isEmpty()) return

        if (model != null) {
            activity.sessionId = model.sessionId
            activity.updateViews()

            activity.addItemToList(model.summaryDoc, "RESPONSE", "FF")
            activity.getQnAnsFromlocalDb()
        } else {
            // Only the SUMMARIZE tool adds a LOADING_RESPONSE entry and requests a new summary.
            if (activity.mIntentData.toolType == "SUMMARIZE") {
                activity.addItemToList("", "LOADING_RESPONSE", "oo")
                activity.generateSummary()
            } else {
                activity.getQnAnsFromlocalDb()
            }
        }
    }
}
