/*
 * Fills the premium dialog's plan state and views from each map of product details keyed by sku
 * id, running the work inside the block given to AdsUtils.isAlive with the dialog.
 */
package com.galvonor.view

import com.android.billingclient.api.ProductDetails
import com.brateRen.core.utils.AdsUtils
import app.billing.databinding.UnlockPremiumBinding
import kotlinx.coroutines.flow.FlowCollector

class PlanDetailsCollector(
    private val premium: PremiumDialog,
    private val binding: UnlockPremiumBinding
) : FlowCollector<Map<String, ProductDetails>> {
    public override suspend fun emit(map: Map<String, ProductDetails>): Unit {
        AdsUtils.isAlive(premium) {
            // The map is stored on every emission, even when neither plan's sku id is in it.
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
            // This is checked independently: a map holding only discountPlan2's id updates that
            // view without changing the selection.
            if (map[premium.premiumPlan.discountPlan2.skuId] != null) {
                premium.updatePlanView(binding.includedBiAnnualPlan, premium.premiumPlan.discountPlan2)
            }
        }
    }
}
