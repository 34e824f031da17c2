/*
 * Logs each billing response code under a fixed tag and has no other effect.
 */
package com.galvonor.view

import com.galvonor.BillingResponseCode
import timber.log.Timber

class BillingEventLogger {
    suspend operator fun invoke(response: BillingResponseCode) {
        Timber
            .tag("SubscriptionDialog2024")
            .i("bindObservers: $response")
    }
}
