/*
 * Loads the stored summary now and the stored questions and answers in a delay(100) callback,
 * returning the activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import com.brateRen.core.utils.delay

class LocalDbLoadCoroutine(private val activity: ChatAiActivity) {

    operator fun invoke() =
        activity
            .apply {
                getSummaryFromLocalDb()
                delay(100) {
                    getQnAnsFromlocalDb()
                }
            }
}
