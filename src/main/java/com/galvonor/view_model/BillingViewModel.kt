/*
 * Wraps a BillingManager for subscription and one-time purchases and passes its callbacks on to
 * collectors as shared flows. Construction registers a PurchaseCallback and then starts the
 * billing connection, and onCleared ends it, so the connection lasts as long as the view model.
 * buy takes a one-time path for the remove_ads product. For other products it filters subscription
 * offers by tag, picks the cheapest offer token and builds either new-purchase or replacement
 * billing parameters. The remaining public methods pass straight through to RemoteConfigUseCase.
 */
package com.galvonor.view_model

import android.app.Activity
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.galvonor.BillingManager
import com.galvonor.BillingResponseCode
import com.galvonor.PurchaseCallback
import com.galvonor.PurchaseState
import com.galvonor.utils.log
import com.belrivio.firebase.utils.RemoteConfigUseCase
import com.brateRen.core.DiscountPlansViewed
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.component.getScopeName

class BillingViewModel(
    internal val billingClient: BillingManager,
    private val remoteConfigUseCase: RemoteConfigUseCase
) : ViewModel() {

    companion object {
        var sessionPlanMap = mutableMapOf<String, String>()
        private const val MAX_CURRENT_PURCHASES_ALLOWED = 1
        private const val TAG = "MainViewModel"
    }

    /**
     * Replays the latest PurchaseState to each new collector, so a screen that subscribes after
     * the callback fired still sees the current purchases.
     */
    private val _purchaseList = MutableSharedFlow<PurchaseState>(replay = 1)
    val purchaseList: SharedFlow<PurchaseState> = _purchaseList.asSharedFlow()

    /**
     * Has no replay, so a response code emitted while nobody collects is never delivered to later
     * collectors.
     */
    private val _billingResult = MutableSharedFlow<BillingResponseCode>()
    val billingResult: SharedFlow<BillingResponseCode> = _billingResult.asSharedFlow()


    /**
     * The listener is set before startBillingConnection so that no callback from connecting is
     * missed. Each callback launches in viewModelScope because emit suspends and the callbacks are
     * plain functions.
     */
    init {
        log("startBillingConnection")
        billingClient.setBillingListener(object : PurchaseCallback {
            override fun billingResult(responseCode: BillingResponseCode) {
                Log.i(TAG, "billingResult: $responseCode")
                viewModelScope.launch {
                    Log.i(TAG, "billingResult: $responseCode ==")
                    _billingResult.emit(responseCode)
                }
            }

            override fun purchaseList(data: PurchaseState) {
                viewModelScope.launch {
                    Log.i(TAG, "savePremiumStatus: ${data.getScopeName()}")
                    _purchaseList.emit(data)

                }
            }
        }).startBillingConnection()
    }

    /**
     * Returns the builder without building it; the new-purchase branch of buy calls build on the
     * result.
     */
    private fun billingFlowParamsBuilder(
        details: ProductDetails,
        offerToken: String,
    ): BillingFlowParams.Builder {
        return BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                ProductDetailsParams.newBuilder().setProductDetails(details)
                    .setOfferToken(offerToken)
                    .build()
            )
        )
    }

    private fun buyRemoveAds(
        details: ProductDetails,
        activity: Activity,
    ) {
        // Uses the token of the first one-time offer; if the product has no one-time offer list or
        // token, nothing is launched.
        details.oneTimePurchaseOfferDetailsList?.first()?.offerToken?.let {
            offerRemoveAds(details, it).let { billingParams ->
                billingClient.launchBillingFlow(activity, billingParams)
            }

        }
    }

    /**
     * Scans every pricing phase of every offer and keeps the token of the offer that owns the
     * single cheapest phase. Example: offer A with phases of 0 and 4990000 micros and offer B with
     * 2990000 micros gives A's token, because A's free phase sets the minimum to 0 first and no
     * later phase is strictly lower. On equal prices the earlier offer wins.
     */
    private fun leastPricedOfferToken(
        offerDetails: List<ProductDetails.SubscriptionOfferDetails>,
    ): String {
        var offerToken = String()
        var leastPricedOffer: ProductDetails.SubscriptionOfferDetails
        var lowestPrice = Long.MAX_VALUE

        if (offerDetails.isNotEmpty()) {
            for (offer in offerDetails) {
                for (price in offer.pricingPhases.pricingPhaseList) {
                    if (price.priceAmountMicros < lowestPrice) {
                        lowestPrice = price.priceAmountMicros
                        leastPricedOffer = offer
                        offerToken = leastPricedOffer.offerToken
                    }
                }
            }
        }
        // An empty list or blank tokens leave offerToken empty, and the fixed fallback token is
        // returned instead.
        return offerToken.ifBlank { null } ?: "adsfree"
    }


    private fun offerRemoveAds(details: ProductDetails, offerToken: String): BillingFlowParams {
        return BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                ProductDetailsParams.newBuilder().setProductDetails(details)
                    .setOfferToken(offerToken).build()
            )
        ).build()
    }


    /**
     * Keeps, in their original order, the offers whose tags contain the given tag exactly. buy
     * lowercases the tag first, so offer tags must be lowercase to match.
     */
    private fun retrieveEligibleOffers(
        offerDetails: List<ProductDetails.SubscriptionOfferDetails>,
        tag: String
    ): List<ProductDetails.SubscriptionOfferDetails> {
        val eligibleOffers = emptyList<ProductDetails.SubscriptionOfferDetails>().toMutableList()

        offerDetails.forEach { offerDetail ->
            if (offerDetail.offerTags.contains(tag)) {
                eligibleOffers.add(offerDetail)
            }
        }

        return eligibleOffers
    }

    /**
     * Replaces the purchase identified by oldPurchaseToken with the new offer, using the
     * CHARGE_FULL_PRICE replacement mode.
     */
    private fun upDowngradeBillingFlowParamsBuilder(
        details: ProductDetails, offerToken: String, oldPurchaseToken: String
    ): BillingFlowParams {
        return BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                ProductDetailsParams.newBuilder().setProductDetails(details).setOfferToken(
                    offerToken
                ).build()
            )
        ).setSubscriptionUpdateParams(
            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldPurchaseToken(oldPurchaseToken)
                .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE)
                .build()
        ).build()
    }

    /**
     * Launches at most one billing flow, chosen by the product id and by currentPurchases. Any
     * combination that yields no usable offer token or params just returns without launching.
     */
    fun buy(
        productDetails: ProductDetails,
        currentPurchases: List<Purchase>?,
        activity: Activity,
        tag: String
    ) {
        // The remove_ads product, matched ignoring case, skips the tag and current-purchase logic
        // entirely.
        if (productDetails.productId.equals("remove_ads", ignoreCase = true)) {
            buyRemoveAds(productDetails, activity)
            return
        }
        val eligibleOffers = productDetails.subscriptionOfferDetails?.let { offerDetails ->
            retrieveEligibleOffers(
                offerDetails, tag.lowercase()
            )
        }

        // Null only when the product has no subscription offer details; an empty eligible list
        // still yields the fallback token.
        val offerToken = eligibleOffers?.let { leastPricedOfferToken(it) }
        val billingParams: BillingFlowParams? = when {
            (!currentPurchases.isNullOrEmpty() && currentPurchases.size == 1) -> {
                // With exactly one current purchase, that purchase is replaced by the chosen
                // offer.
                val oldPurchaseToken = currentPurchases.first().purchaseToken
                offerToken?.let {
                    upDowngradeBillingFlowParamsBuilder(
                        productDetails, it, oldPurchaseToken
                    )
                }
            }

            (currentPurchases == null) -> {
                // A null list means a fresh subscription; an empty list instead falls to the else
                // branch and launches nothing.
                offerToken?.let { billingFlowParamsBuilder(productDetails, it) }
                    ?.let {
                        it.build()
                    }
            }

            // More than MAX_CURRENT_PURCHASES_ALLOWED purchases is only logged, and no flow
            // starts.
            !currentPurchases.isNullOrEmpty() && currentPurchases.size > 1 -> {
                log(
                    TAG, "User has more than $MAX_CURRENT_PURCHASES_ALLOWED current purchase."
                )
                null
            }

            else -> null
        }
        billingParams?.let {
            billingClient?.launchBillingFlow(activity, it)
        } ?: null
    }

    fun getDiscountPlansViewed(): DiscountPlansViewed {
        return remoteConfigUseCase.getDiscountPlansViewed()
    }

    fun setDiscountPlansViewed(discountPlansViewed: DiscountPlansViewed) {
        remoteConfigUseCase.setDiscountPlansViewed(discountPlansViewed)
    }

    fun setSubscriptionShownAtStart() {
        remoteConfigUseCase.setSubscriptionShownAtStart()
    }

    fun updateOnBoardingPremiumScreenTimer() {
        remoteConfigUseCase.updateOnBoardingPremiumScreenTimer()
    }

    fun updateSplashPremiumScreenTimer() {
        remoteConfigUseCase.updateSplashPremiumScreenTimer()
    }


    /**
     * Closes the connection opened in init when the view model is destroyed.
     */
    override fun onCleared() {
        billingClient.terminateBillingConnection()
    }

}
