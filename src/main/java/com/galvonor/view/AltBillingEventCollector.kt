/*
 * Turns each billing response code into a dialog action: a purchase launches completion on the
 * main thread, a cancel or an unavailable Play Store closes the dialog, and other codes do
 * nothing.
 */
package com.galvonor.view

import com.galvonor.BillingResponseCode
import com.galvonor.utils.SubscriptionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class AltBillingEventCollector(
    private val premium: PremiumDialog,
    private val scope: CoroutineScope
) : FlowCollector<BillingResponseCode> {

    override suspend fun emit(response: BillingResponseCode) {
        // This runs on every response, matched or not, so completion work started for an earlier
        // code cannot keep running.
        premium.purchaseJob?.cancel()

        // Branches are tested in order, and the first match wins.
        when {
            premium.purchased(response) -> {
                premium.purchaseJob = scope.launch(Dispatchers.Main){
                    premium.purchaseCompleted()
                }
            }
            premium.purchaseCanceled(response) -> {
                premium.onBackPress()
            }
            premium.playStoreConnectionUnavailable(response) -> {
                premium.onBackPress()
                premium.listener?.onClaimClick(SubscriptionStatus.PLAY_STORE_UNAVAILABLE)
                Timber.tag("SubscriptionDialog2024").i("bindObservers: bindObservers Play Store Unavailable")
            }
        }

    }
}
