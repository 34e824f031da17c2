/*
 * Turns a billing PurchaseState into the home premium flag and the premium shimmer's visibility.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import com.galvonor.AvailablePurchases
import com.galvonor.PurchaseState
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideIf
import app.ui.binding.ActivityHomeBinding

fun HomeActivity.applyPurchaseState(state: PurchaseState, view: ActivityHomeBinding) {
    when (state) {
        is AvailablePurchases -> {
            // Only AvailablePurchases with at least one entry counts as premium. An empty list and
            // every other state set false, and hideIf always gets the same value as the premium
            // flag.
            if (state.list.isNotEmpty()) {
                homeViewModel.updatePremiumStatus(true)
                view.includedMenu.shimmerPremium.hideIf(true)
            } else {
                homeViewModel.updatePremiumStatus(false)
                view.includedMenu.shimmerPremium.hideIf(false)

            }
        }

        else -> {
            homeViewModel.updatePremiumStatus(false)
            view.includedMenu.shimmerPremium.hideIf(false)
        }
    }
}
