/*
 * Mutable fields for two drawable ids, three texts and a cancel-icon flag.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.entities

import androidx.annotation.Keep

@Keep
data class DialogData(
    var mainDrawableId: Int,
    var headingDrawableId: Int,
    var headingText: String,
    var description: String,
    var buttonText: String,
    var showCancelIcon: Boolean,
)
