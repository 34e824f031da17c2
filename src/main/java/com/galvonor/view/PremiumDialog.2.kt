/*
 * Connects a PremiumDialog to two flows from its view model: billing response codes and a map of
 * product details keyed by SKU. Billing results cancel any pending purchase job, then either
 * launch purchase completion on the main dispatcher or call onBackPress, also reporting Play Store
 * unavailability to the listener. Product details for the first discount plan fill the price and
 * discount views and pass the chosen pricing phase to the billing client. Afterwards the plan is
 * recorded as selected and fullPrice runs. BackDismissAction can report a dismissal before closing
 * the dialog.
 */
package com.galvonor.view

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.billing.databinding.SubscriptionHalloweenBinding
import com.android.billingclient.api.ProductDetails
import com.galvonor.BillingResponseCode
import com.galvonor.ColorRes
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.utils.format
import com.galvonor.utils.show
import com.brateRen.core.utils.AdsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * When dismissCallBack is true the listener hears DISMISSED before the dialog is dismissed; with
 * no listener set, only the dismissal happens.
 */
internal class BackDismissAction(private val premiumDialog: PremiumDialog, private val dismissCallBack: Boolean, private val from: String) {
    operator fun invoke() {
        if (dismissCallBack) {
            premiumDialog.listener?.onClaimClick(SubscriptionStatus.DISMISSED)
        }
        Timber.tag("SubscriptionDialog2024").i("back: back dismissCallBack $dismissCallBack == $from")
        premiumDialog.dialog?.dismiss()
    }
}

private class BillingResultObserver(private val premiumDialog: PremiumDialog) {
    private class BillingResultCollector(private val premiumDialog: PremiumDialog, private val scope: CoroutineScope): FlowCollector<BillingResponseCode> {
        override suspend fun emit(value: BillingResponseCode) {
            // Cancelling first leaves at most one completion job alive, since a repeated purchased
            // code replaces it; any other code also cancels it.
            premiumDialog.purchaseJob?.cancel()
            // Conditions are checked in this order and only the first match acts; a code matching
            // none only cancels the job.
            when {
                premiumDialog.purchased(value) -> premiumDialog.purchaseJob = scope.launch(Dispatchers.Main) { premiumDialog.purchaseCompleted() }
                premiumDialog.purchaseCanceled(value) -> premiumDialog.onBackPress()
                premiumDialog.playStoreConnectionUnavailable(value) -> {
                    premiumDialog.onBackPress()
                    premiumDialog.listener?.onClaimClick(SubscriptionStatus.PLAY_STORE_UNAVAILABLE)
                    Timber.tag("SubscriptionDialog2024").i("bindObservers: bindObservers Play Store Unavailable")
                }
            }
        }
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        // The caller's scope is handed on, so the completion job is launched there and outlives
        // the emit call that started it.
        premiumDialog.viewModel.billingResult.collect(BillingResultCollector(premiumDialog,scope))
    }
}

internal class ProductDetailsObserver(private val premiumDialog: PremiumDialog,private val binding: SubscriptionHalloweenBinding) {
    private class ProductDetailsCollector(private val premiumDialog: PremiumDialog,private val binding: SubscriptionHalloweenBinding): FlowCollector<Map<String, ProductDetails>> {
        override suspend fun emit(value: Map<String, ProductDetails>) {
            AdsUtils.isAlive(premiumDialog) {
                premiumDialog.billingPlans = value
                // If the map lacks discountPlan1's SKU, nothing below runs, so
                // selectedDiscountPlan and fullPrice stay untouched.
                value[premiumDialog.premiumPlan.discountPlan1.skuId]?.let {
                    premiumDialog.productDetails = it
                    val skuDetail = premiumDialog.premiumPlan.discountPlan1
                    premiumDialog.billingPlans?.let {
                        val productDetails = it[skuDetail.skuId]
                        if (productDetails != null) {
                            // Counts offers that have an offerId; a null offer list gives a null
                            // count, which sends pricing to the else branch.
                            val offerDetailSize = productDetails.subscriptionOfferDetails?.filter { offer ->
                                offer.offerId != null
                            }?.size
                            // Only the first offer's phases are read; a null or empty offer list
                            // skips all price text and the billing client update.
                            val pricingPhases = productDetails.subscriptionOfferDetails?.takeIf { it.isNotEmpty() }?.get(0)?.pricingPhases
                            pricingPhases?.pricingPhaseList?.let { pricingPhaseList ->
                                if (offerDetailSize != null && offerDetailSize > 0) {
                                    if (pricingPhaseList.size > 2) {
                                        // Ratio of the discounted phase to the full-price phase,
                                        // in percent: 500000 over 2000000 micros gives 25.0, so
                                        // offPrice is 75 and the badge reads "75%" then "OFF".
                                        val percentage = pricingPhaseList[1].priceAmountMicros.toDouble() / pricingPhaseList[2].priceAmountMicros.toDouble() * 100
                                        val offPrice = 100.minus(percentage.toInt())
                                        // The percentage is truncated before this test, so a
                                        // discounted phase under 1% of full price, such as a free
                                        // phase, leaves the old price and badge untouched.
                                        if (percentage.toInt() > 0) {
                                            with(binding){
                                                tvOldPrice.show()
                                                tvOldPrice.text = format("%s", pricingPhaseList[2]?.formattedPrice ?: "Rs 7,000")
                                                val offPercentText = "$offPrice%\nOFF"
                                                val spanPercent = SpannableString(offPercentText).apply {
                                                    // Only the "OFF" part is colored, from its index to
                                                    // the end of the text.
                                                    setSpan(
                                                        ForegroundColorSpan(
                                                            premiumDialog.resources.getColor(ColorRes.subscriptionPercentageColor, null)
                                                        ),
                                                        offPercentText.indexOf("OFF"),
                                                        offPercentText.length,
                                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                    )
                                                }
                                                offerPercent.text = spanPercent
                                            }
                                        }
                                    }
                                    // With offer ids present, phase 1 is treated as the discounted
                                    // price both on screen and for the billing client.
                                    binding.tvDiscountedPrice.text = format("%s", pricingPhaseList[1]?.formattedPrice ?: "Rs 7,000")
                                    premiumDialog.viewModel.billingClient.setProductDetails(pricingPhaseList[1].priceAmountMicros,pricingPhaseList[1].priceCurrencyCode)
                                }else{
                                    // Without offer ids, the first phase is shown and passed on as
                                    // the price.
                                    binding.tvDiscountedPrice.text = format("%s", pricingPhaseList[0]?.formattedPrice ?: "Rs 7,000")
                                    premiumDialog.viewModel.billingClient.setProductDetails(pricingPhaseList[0].priceAmountMicros,pricingPhaseList[0].priceCurrencyCode)
                                }
                            }
                        }
                    }
                    // Runs whenever the SKU is found, even if no pricing phases were available.
                    premiumDialog.selectedDiscountPlan = premiumDialog.premiumPlan.discountPlan1
                    premiumDialog.fullPrice()
                }
            }
        }
    }

    suspend operator fun invoke() {
        premiumDialog.viewModel.billingClient.productWithProductDetails.collect(ProductDetailsCollector(premiumDialog,binding))
    }
}
