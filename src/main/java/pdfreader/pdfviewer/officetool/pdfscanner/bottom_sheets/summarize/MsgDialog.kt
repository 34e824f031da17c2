/*
 * Shows a two-button AlertDialog from a fragment and does nothing once the fragment has no
 * context. Each way of closing the dialog reaches exactly one callback.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.brateRen.core.utils.delay

/**
 * Asks with two buttons. With isDelay15Seconds the negative button shows only after 15 seconds,
 * as the sheet's own cancel button waits before it shows.
 */
fun Fragment.showMsgDialog(
    title: String,
    message: String,
    positiveButtonText: String,
    onPositiveButtonClick: () -> Unit,
    negativeButtonText: String,
    isDelay15Seconds: Boolean,
    onNegativeButtonClick: () -> Unit,
    onDismissListener: () -> Unit
) {
    val context = context ?: return
    // A button click also dismisses the dialog. The flag keeps onDismissListener for closes
    // without a button, such as back or a tap outside.
    var answered = false
    val dialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveButtonText) { _, _ -> answered = true; onPositiveButtonClick() }
        .setNegativeButton(negativeButtonText) { _, _ -> answered = true; onNegativeButtonClick() }
        .setOnDismissListener { if (!answered) onDismissListener() }
        .show()
    if (isDelay15Seconds) {
        // getButton returns a button only after show(), hence this order.
        val negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        negative.visibility = android.view.View.INVISIBLE
        delay(15_000L) { negative.visibility = android.view.View.VISIBLE }
    }
}
