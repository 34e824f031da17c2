/*
 * Reports a finished delete: logs the model's file name and then shows the delete-success toast on
 * the activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites

import com.brateRen.core.utils.log
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import com.brateRen.core.utils.toast

class DeleteSuccessToast(
        val model: PdfModel,
        val favoritesActivity: FavoritesActivity
    ) {

        operator fun invoke() {
            log("DeletingFile", model.mFile_name.toString())

            favoritesActivity.toast(StringResources.text_delete_success)
        }
    }
