/*
 * Restores a saved page record for a file, or starts a fresh one named after it, then wires
 * observers and sets up the PDF view.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel

internal fun ViewPDFActivity.setPageModelCoroutine(pagesModel: PagesModel?, name: String) {
    if (pagesModel != null) {
        this.pagesModel = pagesModel
        // Falls back to page 1 only when the stored page number is null.
        currentPageNumber = this.pagesModel?.pageNo ?: 1
        fileActivitiesViewModel.currentPageNumber.value = currentPageNumber
    } else {
        this.pagesModel = PagesModel()
        this.pagesModel?.pageName = name
        // New records start at page 0.
        this.pagesModel?.pageNo = 0
    }
    // Both branches reach observer setup before view setup.
    handleViewModelObservers()
    setupPdfView()
}
