/*
 * After a failed summary request, shows an error toast, tells the listener the sheet was
 * cancelled, then dismisses the sheet.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize

import app.observer.Logger
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast

internal class OnSummaryErrorCoroutine(private val owner: SummarizeBottomSheet) {

    fun run() {

        Logger.log("fetchSummary", "error1")
        owner.activity?.customErrorToast(StringResources.errsummary)
        owner.listener?.onBottomSheetCallback(SummarizeState.Cancel)
        // Dismissal comes last, after the listener call.
        owner.dismiss()

    }
}
