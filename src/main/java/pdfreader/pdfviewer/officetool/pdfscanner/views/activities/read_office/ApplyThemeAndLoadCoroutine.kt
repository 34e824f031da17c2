/*
 * Applies the activity's view theme to the binding and then loads the office file into it, in that
 * order.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office

import app.ui.binding.ReadOfficeFilesBinding

class ApplyThemeAndLoadCoroutine(
    private val activity: ReadOfficeFilesActivity,
    private val binding: ReadOfficeFilesBinding,

    ) {


    fun run() {
        activity.updateViewTheme(binding)
        activity.loadOfficeFile(binding)
    }
}
