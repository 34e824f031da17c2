/*
 * Passes the view model's billing results through a logger and then the collector, one response at
 * a time; invoke suspends for as long as the flow runs.
 */
package com.galvonor.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onEach

class BillingEventObserver(
    private val premium: PremiumDialog
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val logger = BillingEventLogger()
        val collector = BillingEventCollector(premium, scope)
        premium
            .viewModel
            .billingResult
            .onEach(logger::invoke)
            .collect(collector)
    }
}
