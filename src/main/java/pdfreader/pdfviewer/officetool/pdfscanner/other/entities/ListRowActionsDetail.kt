/*
 * Immutable pairing of a row action with its PdfModel, the selected list position and whether the
 * row came from search.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.entities

import androidx.annotation.Keep
import pdfreader.pdfviewer.officetool.pdfscanner.models.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.enums.RowAction

@Keep
data class ListRowActionsDetail(
    val rowAction: RowAction,
    val pdfModel: PdfModel,
    val selectedPosition: Int,
    val isFromSearch: Boolean,
)
