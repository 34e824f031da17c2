/*
 * Handles a locally stored summary: it reports the summary to the sheet's listener when one is
 * present, and otherwise logs a failure and shows a toast.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import com.brateRen.core.utils.toast

internal class ModelSummaryEventCoroutine(private val model: SummaryEntity?, private val owner: SummarizeBottomSheet)  {

    fun run() {
        // A non-null entity means a saved summary exists, so it is passed on with the sheet's
        // stored password, and the method returns before reaching the failure path.
        if (model != null) {
            logEvent(AnalyticsEvent.SUMMARIZE_BS.underscore(AnalyticsEvent.LOCAL).underscore(AnalyticsEvent.SUCCESS), 1, FlowCategory.APPS_FLOW)

            owner.listener?.onBottomSheetCallback(
                SummarizeState.Operation(model.summaryDoc, model, SummarizeBottomSheet.password)
            )
            return
        }

        logEvent(AnalyticsEvent.SUMMARIZE_BS.underscore(AnalyticsEvent.LOCAL).underscore(AnalyticsEvent.FAILED), 1, FlowCategory.APPS_FLOW)
        owner.toast("No data exists")
    }
}
