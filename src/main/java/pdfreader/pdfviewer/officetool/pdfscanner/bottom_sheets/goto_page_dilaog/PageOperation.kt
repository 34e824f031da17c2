/*
 * Result types a page dialog sends back, carrying a zero-based page.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.goto_page_dilaog

sealed class PageOperation {

    data class Operation(val page: Int) : PageOperation()

}
