/*
 * Shows the renamed-file toast on the given activity when invoked; it keeps no state other than
 * that activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites

import app.res.StringResources
import com.brateRen.core.utils.toast

class RenameSuccessToast(val favoritesActivity: FavoritesActivity) {

        operator fun invoke() {
            favoritesActivity.toast(StringResources.text_renamed_file)
        }
    }
