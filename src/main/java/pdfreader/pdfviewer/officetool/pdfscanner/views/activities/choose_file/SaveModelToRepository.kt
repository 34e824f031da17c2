/*
 * Adds a model to the view model's repository list, with a separate Activity as context;
 * OpenOutputFileTask passes the same activity for both.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import android.app.Activity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

internal class SaveModelToRepository(
    private val activity: ChooseFileActivity,
    private val context: Activity,
    private val model: PdfModel
) {
    fun run() {
        activity.pdfToolsViewModel.repository.addItemToList(context, model)
    }
}
