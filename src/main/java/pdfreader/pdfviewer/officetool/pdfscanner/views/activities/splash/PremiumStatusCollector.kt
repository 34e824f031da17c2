/*
 * Flow collector that turns each emitted PurchaseState into a premium flag and saves it through
 * the splash view model.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash

import android.util.Log
import com.galvonor.AvailablePurchases
import com.galvonor.PurchaseState
import kotlinx.coroutines.flow.FlowCollector

internal class PremiumStatusCollector(private val activity: SplashLatestActivity) :
    FlowCollector<PurchaseState> {
    override suspend fun emit(value: PurchaseState) {
        Log.i("SplashLatestActivity", "onViewBindingCreated: $value")
        with(activity) {
            // Premium only for AvailablePurchases with at least one entry; AvailablePurchases with
            // an empty list, or any other state, saves false.
            splashViewModel.updatePremiumStatus(
                (value is AvailablePurchases) && value.list.isNotEmpty(),
                "SplashLatestActivity"
            )
        }
    }
}
