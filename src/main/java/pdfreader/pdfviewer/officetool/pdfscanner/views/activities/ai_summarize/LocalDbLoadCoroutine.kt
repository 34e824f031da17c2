package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.delay

class LocalDbLoadCoroutine(private val activity: ChatAiActivity) {

    operator fun invoke() =
        activity
            .apply {
                getSummaryFromLocalDb()
                // Q&A entries are requested 100 ms after the summary request.
                delay(100) {
                    getQnAnsFromlocalDb()
                }
            }
}
