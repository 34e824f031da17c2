/*
 * Runs the activity's sorting and, once it finishes, reloads every view-pager page with both sort
 * flags set. The companion method can also be called on its own to do only that refresh.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.util.Log
import kotlinx.coroutines.CoroutineScope

class ApplySortingCoroutine(
    private val activity: HomeActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.apply {
            // The refresh sits in the completion lambda so that the pages read the list only after
            // the new order exists.
            activity.performSorting {
                Log.i("HomeActivity", "apply_sorting: updateAllTheViewpagerFragmentsForFileCollectionType")
                refreshAfterSorting(activity)
            }
        }
    }

    companion object {
        /** The pages show the device files again in the new order. */
        @JvmStatic
        fun refreshAfterSorting(activity: HomeActivity): Any {
            activity.updateAllTheViewpagerFragmentsForFileCollectionType(
                isSortApplied = true,
                isFromSorting = true
            )
            return Unit
        }
    }
}
