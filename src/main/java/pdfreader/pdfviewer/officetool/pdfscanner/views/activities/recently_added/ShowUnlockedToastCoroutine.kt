/*
 * Shows a toast saying the file is unlocked. ClearProtectionCoroutine calls it on the main
 * dispatcher.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added

import app.res.StringResources
import kotlinx.coroutines.CoroutineScope
import com.brateRen.core.utils.toast

class ShowUnlockedToastCoroutine(
    private val activity: RecentlyAddedActivity
) {
    suspend fun invoke(scope: CoroutineScope) {
        activity.toast(StringResources.file_is_unlocked)

    }
}
