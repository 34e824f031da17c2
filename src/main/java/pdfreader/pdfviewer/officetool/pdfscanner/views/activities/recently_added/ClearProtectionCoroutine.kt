/*
 * Finishes a password removal by marking the model as not protected, then switching to the main
 * dispatcher to show the unlocked toast. RemovePasswordFileCoroutine launches it only after its
 * whole swap succeeds.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added

import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class ClearProtectionCoroutine(
        private val pdfModel: PdfModel,
        private val activity: RecentlyAddedActivity
) {
    suspend fun invoke(scope: CoroutineScope) {
        log("LockLogs", "success deleted: " + pdfModel.oldFileName)
        // The shared model is changed in place, so the same instance already placed in the cached
        // device list sees it too.
        pdfModel.isProtected = Pair(ProtectionType.NOT_PROTECTED, 0)
        log("LockLogs", "onSuccess: $pdfModel")

        // Toasts need the main thread, and this coroutine is started through launchIO.
        withContext(Dispatchers.Main) { ShowUnlockedToastCoroutine(activity).invoke(this) }
    }
}
