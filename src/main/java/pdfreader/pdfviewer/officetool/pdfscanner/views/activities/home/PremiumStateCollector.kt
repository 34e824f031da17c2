/*
 * Collects purchase states. For each one it logs the state and launches PremiumStateHandler with
 * it, the activity and the binding through launchMain, so the handling runs in its own coroutine
 * and not inside the collector.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.util.Log
import app.ui.binding.ActivityHomeBinding
import com.galvonor.PurchaseState
import kotlinx.coroutines.flow.FlowCollector
import org.koin.core.component.getScopeName
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

class PremiumStateCollector(
    private val activity: HomeActivity,
    private val binding: ActivityHomeBinding,
) : FlowCollector<PurchaseState> {

    override suspend fun emit(value: PurchaseState) {
        Log.i(
            "HomeActivity",
            "handelAfterPremium bindObservers: ${value.getScopeName()}"
        )
        activity.launchMain(block = PremiumStateHandler(value, activity, binding))
    }
}
