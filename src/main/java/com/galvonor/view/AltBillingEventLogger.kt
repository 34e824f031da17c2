/*
 * Writes each billing response code to the log under a fixed tag and changes nothing else.
 */
package com.galvonor.view

import com.galvonor.BillingResponseCode
import timber.log.Timber

class AltBillingEventLogger {
    suspend operator fun invoke(response: BillingResponseCode) {
        Timber
            .tag("SubscriptionDialog2024")
            .i("bindObservers: $response")
    }
}
