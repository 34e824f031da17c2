/*
 * Converts a chosen PDF through pdfModelToBitmapList, which then either shows an error toast or
 * opens the image editor. That helper decides which of its two callbacks runs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import android.app.Activity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.pdfModelToBitmapList
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ImageEditorLauncher
import app.res.StringResources

suspend fun pdfToBitmapCoroutine(thisRun:ChooseFileActivity,pdfModel:PdfModel,activity:Activity){
    // The first callback shows the empty-file-name error. The second builds the editor launcher
    // with editing on, this screen's class name as its source and the tool type from the
    // activity's intent data. It holds the activity only through a weak reference.
    thisRun.pdfModelToBitmapList(
        pdfModel,
        { customErrorToast(thisRun, StringResources.error_empty_file_name) },
        {
            ImageEditorLauncher(
                activity = activity.weakReference(),
                editEnabled = true,
                fromScreen = thisRun.localClassName,
                toolType = thisRun.mIntentData.toolType
            ).startActivity()
        }
    )
}
