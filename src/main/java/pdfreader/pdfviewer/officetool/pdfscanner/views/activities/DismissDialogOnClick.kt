/*
 * A click-listener function that dismisses the held dialog, whichever view was clicked.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.app.Dialog
import android.view.View

class DismissDialogOnClick(
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(it: View) = dialog.dismiss()
}
