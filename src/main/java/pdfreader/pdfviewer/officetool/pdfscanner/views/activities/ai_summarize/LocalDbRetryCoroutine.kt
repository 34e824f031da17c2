/*
 * Fetches the saved summary immediately and the saved questions and answers inside a delay(100)
 * callback; apply makes it return the activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import com.brateRen.core.utils.delay

class LocalDbRetryCoroutine(private val activity: ChatAiActivity) {

    operator fun invoke() =
        activity
            .apply {
                getSummaryFromLocalDb()

                delay(100) {
                    getQnAnsFromlocalDb()
                }

            }
}
