package pdfreader.pdfviewer.officetool.pdfscanner.models

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import app.model.SelectionsModel

/**
 * Every field has a default, so an instance can be built with only the known values; size and date
 * are preformatted strings, not numbers or dates.
 */
@Keep
@Parcelize
data class PdfSelectionsModel(
    override var name: String = "Unknown",
    override var path: String = "",
    override var password: String = "",
    override var size: String = "0Kb",
    override var date: String = "10-10-2020",
    override var selectedIndexes: String = "",
    override var type: String = "APP",
    override var isSelected: Boolean = false,
) : SelectionsModel
