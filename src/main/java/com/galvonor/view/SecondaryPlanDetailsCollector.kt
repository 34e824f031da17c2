/*
 * Updates the dialog's plan state and subscription views from each emitted map of product details
 * keyed by sku id; the work runs inside the block passed to AdsUtils.isAlive with the dialog.
 */
package com.galvonor.view

import com.android.billingclient.api.ProductDetails
import com.brateRen.core.utils.AdsUtils
import app.billing.databinding.SubscriptionBinding
import kotlinx.coroutines.flow.FlowCollector

class SecondaryPlanDetailsCollector(
    private val premium: PremiumDialog,
    private val binding: SubscriptionBinding
) : FlowCollector<Map<String, ProductDetails>> {
    public override suspend fun emit(map: Map<String, ProductDetails>): Unit {
        AdsUtils.isAlive(premium) {
            // The whole map replaces billingPlans each time, even when it holds neither plan's sku
            // id.
            premium.billingPlans = map
            // The annual plan is preselected as soon as its details are known
            val details = map[premium.premiumPlan.discountPlan1.skuId]
            if (details != null) {
                premium.productDetails = details
                premium.setPlanSelected(binding, true)
                premium.updatePlanView(binding.includedAnnualPlan, premium.premiumPlan.discountPlan1)
                premium.selectedDiscountPlan = premium.premiumPlan.discountPlan1
                premium.fullPrice()
            }
            // This check is independent of the first: if only discountPlan2's id is present, its
            // view is updated while the selected plan stays unchanged.
            if (map[premium.premiumPlan.discountPlan2.skuId] != null) {
                premium.updatePlanView(binding.includedBiAnnualPlan, premium.premiumPlan.discountPlan2)
            }
        }
    }
}
