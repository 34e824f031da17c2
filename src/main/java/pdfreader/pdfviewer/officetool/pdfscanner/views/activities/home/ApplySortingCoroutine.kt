package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.util.Log
import kotlinx.coroutines.CoroutineScope

class ApplySortingCoroutine(
    private val activity: HomeActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.apply {
            // Fragments refresh only in the completion callback, after sorting finishes, and are
            // told the update comes from sorting.
            activity.performSorting {
                Log.i("HomeActivity", "apply_sorting: updateAllTheViewpagerFragmentsForFileCollectionType")
                activity.updateAllTheViewpagerFragmentsForFileCollectionType(
                    isSortApplied = true,
                    isFromSorting = true
                )
            }
        }
    }
}
