/*
 * Logs a merge analytics event tagged with the current tool type and screen counter, then hands
 * the chosen files to MergeSelectedFilesCoroutine inside withMain.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import com.brateRen.core.utils.AdsUtils
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.withMain

class MergeLogCoroutine(
    private val activity: ChooseFileActivity,
    private val selectedItems: List<PdfModel>
) {
    suspend operator fun invoke() {
        AdsUtils.logEvent(
            AdsUtils.underscore(activity.mIntentData.toolType, AnalyticsEvent.MERGE),
            activity.pdfToolsViewModel.getScreenCounter("CHOOSE_FILE"),
            FlowCategory.APPS_FLOW
        )
        // The merge step runs only after logEvent returns, so the event is logged even for an
        // empty selection.
        withMain {
            MergeSelectedFilesCoroutine(selectedItems, activity).invoke()
        }
    }
}
