/*
 * Wraps one purchase state as a suspend block, so it can be launched like any coroutine lambda;
 * running it calls HomeActivity.applyPurchaseState with the held state and binding.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import app.ui.binding.ActivityHomeBinding
import com.galvonor.PurchaseState
import kotlinx.coroutines.CoroutineScope

/**
 * Applies one purchase state to the home screen on the main thread, as PremiumStateCollector
 * hands it over.
 */
class PremiumStateHandler(
    private val state: PurchaseState,
    private val activity: HomeActivity,
    private val binding: ActivityHomeBinding,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.applyPurchaseState(state, binding)
    }
}
