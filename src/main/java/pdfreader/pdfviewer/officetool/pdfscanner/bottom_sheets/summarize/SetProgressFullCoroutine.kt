/*
 * Sets the bottom sheet's progress to full, one hundred.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize

internal class SetProgressFullCoroutine(private val owner: SummarizeBottomSheet) {
    fun run() {
        owner.setProgress("100")
    }
}
