/*
 * Collects the view model's billing results, logging each one before the collector acts on it;
 * invoke suspends until the flow ends or its coroutine is cancelled.
 */
package com.galvonor.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onEach

class AltBillingEventObserver(
    private val premium: PremiumDialog
) {


    suspend operator fun invoke(scope: CoroutineScope) {
        val logger = AltBillingEventLogger()
        val collector = AltBillingEventCollector(premium, scope)
        premium
            .viewModel
            .billingResult
            .onEach(logger::invoke)
            .collect(collector)
    }
}
