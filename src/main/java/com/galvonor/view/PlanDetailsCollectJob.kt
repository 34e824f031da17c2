/*
 * Collects the billing client's product detail maps into a new PlanDetailsCollector that updates
 * the given binding; invoke suspends while collection runs.
 */
package com.galvonor.view

import app.billing.databinding.UnlockPremiumBinding

class PlanDetailsCollectJob(
    private val premium: PremiumDialog,
    private val binding: UnlockPremiumBinding
) {
    suspend operator fun invoke() {
        premium
            .viewModel
            .billingClient
            .productWithProductDetails
            .collect(PlanDetailsCollector(premium, binding))
    }
}
