/*
 * Jumps the PDF view to a page picked by its 1-based number.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import databinding.ActivityViewPdfBinding

internal class PagesDialogSelectionCallback(private val binding: ActivityViewPdfBinding) : Function1<Int, Unit> {
    override fun invoke(page: Int) {
        // Subtracting 1 converts the number, so page 1 becomes index 0.
        binding.pdfView.jumpToPage(page - 1, false)
    }
}
