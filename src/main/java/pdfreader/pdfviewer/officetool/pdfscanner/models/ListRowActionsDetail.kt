/*
 * Carries a row action together with the PdfModel it acts on, the row's selected position, and
 * whether that row came from search results.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.models

import androidx.annotation.Keep
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.enums.RowAction

@Keep
data class ListRowActionsDetail(
    val rowAction: RowAction,
    val pdfModel: PdfModel,
    val selectedPosition: Int,
    val isFromSearch: Boolean
)
