/*
 * Sets the bottom sheet's progress back to zero.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize

internal class ResetProgressCoroutine(private val owner: SummarizeBottomSheet) {
    fun run() {
        owner.setProgress("0")

    }
}
