/*
 * Holds the two drawable ids, heading, description, button text and cancel-icon flag that describe
 * one dialog's content.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.models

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
