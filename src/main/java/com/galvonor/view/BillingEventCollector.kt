/*
 * Maps each billing response code to a dialog step: a purchase launches purchaseCompleted on the
 * main thread, and a cancel closes the dialog. An unavailable Play Store closes the dialog,
 * reports that status to the listener and logs it.
 */
package com.galvonor.view

import com.galvonor.BillingResponseCode
import com.galvonor.utils.SubscriptionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class BillingEventCollector(
    private val premium: PremiumDialog,
    private val scope: CoroutineScope,
) : FlowCollector<BillingResponseCode> {
    override suspend fun emit(response: BillingResponseCode) {
        // This runs before the checks, so any new code, even one matching no branch, stops a
        // pending completion.
        premium.purchaseJob?.cancel()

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
