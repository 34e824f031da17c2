/*
 * Collects the billing client's product detail maps into a SecondaryPlanDetailsCollector bound to
 * the given subscription binding; invoke suspends while the flow is collected.
 */
package com.galvonor.view

import app.billing.databinding.SubscriptionBinding

class SecondaryPlanDetailsCollectJob(
    private val premium: PremiumDialog,
    private val binding: SubscriptionBinding
) {
    suspend operator fun invoke() {
        premium
            .viewModel
            .billingClient
            .productWithProductDetails
            .collect(SecondaryPlanDetailsCollector(premium, binding))
    }
}
