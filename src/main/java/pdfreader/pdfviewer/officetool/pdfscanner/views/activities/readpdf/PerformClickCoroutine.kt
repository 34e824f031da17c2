/*
 * Wraps View.performClick in a callable object.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.view.View

class PerformClickCoroutine(private val view: View) {

    operator fun invoke() = view.performClick()
}
