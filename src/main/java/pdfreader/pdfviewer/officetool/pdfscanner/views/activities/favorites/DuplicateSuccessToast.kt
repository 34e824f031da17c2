/*
 * Shows the duplicate-created toast on the given activity; launchListTasks runs it on the main
 * dispatcher.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites

import app.res.StringResources
import com.brateRen.core.utils.toast

class DuplicateSuccessToast(val favoritesActivity: FavoritesActivity) {

        operator fun invoke() {
            favoritesActivity.toast(StringResources.duplicate_file_created_successfully)
        }
    }
