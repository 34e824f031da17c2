/*
 * Moves the PDF view to a page given by its number.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import databinding.ActivityViewPdfBinding

internal class PageSelectedCallback(private val binding: ActivityViewPdfBinding) : Function1<Int, Unit> {
    override fun invoke(page: Int) {
        // For example, page 3 becomes index 2.
        binding.pdfView.jumpToPage(page - 1, false)
    }
}
