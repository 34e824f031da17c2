/*
 * Shows a Firebase In-App Messaging card as a subscription offer in a bottom sheet and runs the
 * purchase of the product the card names. getInstance puts the message and display callbacks in
 * companion fields. After the view is created, bindDataToView reads them to fill the texts, load
 * the background image and pick the sku id, and onDestroy clears them. bindObservers collects the
 * view model's product-detail map and billing results. When the map holds the sku, updatePlanView
 * shows prices and the subscribe button becomes able to call viewModel.buy. Purchase outcomes go
 * to the ClaimCallback listener as a SubscriptionStatus, and some outcomes close the sheet first.
 */
package com.galvonor.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.billing.databinding.BlackFridayBottomSheetBinding
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.galvonor.AvailablePurchases
import com.galvonor.BillingManager
import com.galvonor.BillingResponseCode
import com.galvonor.EmptyPurchaseState
import pdfreader.pdfviewer.officetool.pdfscanner.R
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.utils.toOfferToken
import com.galvonor.view_model.BillingViewModel
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.InAppMessage
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class BlackFridayBottomSheet : BottomSheetDialogFragment() {
// region Views and ViewBinding
    private var binding: BlackFridayBottomSheetBinding? = null
    /**
     * Created and started in onViewCreated; Glide shows it as the placeholder while the background
     * image loads.
     */
    private var circularProgressDrawable: CircularProgressDrawable? = null

    // endregion
// region Listeners and Callbacks
    internal var listener: ClaimCallback? = null
    // endregion
    // region Callbacks (Override Methods)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = BlackFridayBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // These are companion fields, so a sheet shown later must come from a fresh getInstance
        // call; otherwise bindDataToView finds no message and dismisses.
        callbacks = null
        message = null
        billingPlans = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every binding access goes through ?., so callbacks that arrive after the view is gone
        // just do nothing.
        binding = null
    }

    // endregion
    // region Initialization and Setup Methods
    fun onListenerAttached(listener: ClaimCallback): BlackFridayBottomSheet {
        this.listener = listener
        // Returns this so it can be chained after getInstance.
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        circularProgressDrawable = CircularProgressDrawable(requireContext()).apply {
            setStrokeWidth(5f)
            setCenterRadius(30f)
            setColorSchemeColors(Color.BLUE)
            start()
        }
        bindClickListeners()
        bindObservers()
        // The map collector is posted to Dispatchers.Main from an IO coroutine, so it runs after
        // this call returns, when bindDataToView has already set skuId.
        bindDataToView()
    }
    // endregion
    // region Business Logic and Helper Methods

    private var productDetails: ProductDetails? = null
    private var billingPlans: Map<String, ProductDetails>? = null
    /**
     * Key into the product-detail map; it comes from the message data entry "sku_id".
     */
    private var skuId: String? = null
    private val viewModel by viewModel<BillingViewModel>()
    /**
     * The Main job running purchaseCompleted; every new billing result cancels it, so at most one
     * purchaseList collector is live.
     */
    private var purchaseJob: Job? = null

    private fun bindClickListeners() {
        binding?.apply {
            btnSubscribe.setOnClickListener {
                isAlive {
                    // Until the map collector has found the sku, productDetails is null and a tap
                    // does nothing.
                    productDetails?.let { details -> viewModel.buy(details, null, it, details.toOfferToken()) }
                }
            }
            DismissText.setOnClickListener {
                dismiss()
            }
        }
    }

    private fun bindDataToView() {
        // Local copy of the companion field so the null check and the CardMessage cast apply to
        // it.
        val msg = message
        // Only a CardMessage fills the view; any other message type leaves the inflated layout as
        // is and the sheet open.
        if (binding != null && msg != null && msg is CardMessage) {
            binding?.discountDesc?.setText(msg.title.text)

            binding?.DismissText?.text = msg.secondaryAction?.button?.text?.text ?: ""

            // Set to null when the message data has no "offer_name" entry.
            binding?.tvOfferName?.text = msg.data?.get("offer_name")

            // The offer label stays hidden until the plan details are shown
            binding?.offer?.isVisible = false

            // The portrait image URL; nothing is loaded when it is null or empty, and the
            // placeholder is not shown then.
            val extras = msg.portraitImageData?.imageUrl

            if (!extras.isNullOrEmpty()) {
                binding?.blackFridayBG?.let {
                    Glide.with(requireContext()).load(extras).placeholder(circularProgressDrawable).into(it)
                }
            }

            binding?.btnSubscribe?.text = msg.primaryAction.button?.text?.text ?: ""

            skuId = msg.data?.get("sku_id")

            skuId?.let {
                // Replaces the shared BillingManager product list with a one-element list of this
                // sku, which every other user of BillingManager sees.
                BillingManager.SUBS_PRODUCTS = listOf(it)
            }

            if (skuId.isNullOrEmpty()) {
                // With a null sku the map lookup is skipped, so productDetails stays null and the
                // button only shows this text.
                binding?.btnSubscribe?.text = getString(R.string.offer_invalid)
            }
        } else if (message == null) {
            // The isAdded check avoids calling dismiss on a fragment that is not attached.
            if (isAdded)
                dismiss()
        }
    }

    private fun bindObservers() {
        // The billing-result collector runs on IO, so the canceled and unavailable branches call
        // the listener from that thread; only the purchased branch switches to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            launch {
                viewModel.billingResult.collect { result ->
                    purchaseJob?.cancel()
                    if (purchased(result)) {
                        purchaseJob = launch(Dispatchers.Main) {
                            purchaseCompleted()
                        }
                    } else if (purchaseCanceled(result)) {
                        // The sheet stays open here, so the user can try again.
                        listener?.onClaimClick(SubscriptionStatus.NOT_SUBSCRIBED)
                    } else if (playStoreConnectionUnavailable(result)) {
                        // Result codes matched by none of the three checks are ignored.
                        onBackPress()
                        listener?.onClaimClick(SubscriptionStatus.PLAY_STORE_UNAVAILABLE)
                    }
                }

            }
            launch(Dispatchers.Main) {
                // Each emission repeats the lookup, so a later map that holds the sku refreshes
                // productDetails and the prices.
                viewModel.billingClient.productWithProductDetails.collect { billingMap ->
                    isAlive {
                        billingPlans = billingMap
                        skuId?.let { id ->
                            billingMap[id]?.let { productDetails ->
                                this@BlackFridayBottomSheet.productDetails = productDetails
                                log(TAG, "bindObservers: ${this@BlackFridayBottomSheet.productDetails}")
                                updatePlanView(productDetails)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun playStoreConnectionUnavailable(code: BillingResponseCode): Boolean {
        return (code == BillingResponseCode.SERVICE_TIMEOUT ||
                code == BillingResponseCode.SERVICE_DISCONNECTED ||
                code == BillingResponseCode.SERVICE_UNAVAILABLE)
    }

    private fun purchaseCanceled(code: BillingResponseCode): Boolean {
        // Every failure code other than the service-connection ones is reported the same way as a
        // user cancel.
        return code == BillingResponseCode.USER_CANCELED ||
                code == BillingResponseCode.ITEM_UNAVAILABLE ||
                code == BillingResponseCode.DEVELOPER_ERROR ||
                code == BillingResponseCode.BILLING_UNAVAILABLE ||
                code == BillingResponseCode.ITEM_NOT_OWNED ||
                code == BillingResponseCode.ERROR ||
                code == BillingResponseCode.UNKNOWN
    }

    private suspend fun purchaseCompleted() {
        // This collect keeps running until purchaseJob is cancelled or the scope ends, and it
        // reports a status for each emitted state; states matched by neither branch are ignored.
        viewModel.purchaseList.collect { purchaseState ->
            when (purchaseState) {
                is AvailablePurchases -> {
                    // Only a purchase in the PURCHASED state counts; pending purchases lead to
                    // NOT_SUBSCRIBED.
                    purchaseState.list.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                        ?.let {
                            onBackPress()
                            listener?.onClaimClick(SubscriptionStatus.SUBSCRIBED)
                        } ?: run {
                        listener?.onClaimClick(SubscriptionStatus.NOT_SUBSCRIBED)
                    }
                }

                EmptyPurchaseState.INSTANCE -> {
                    listener?.onClaimClick(SubscriptionStatus.NOT_SUBSCRIBED)
                }
            }

        }
    }

    private fun purchased(code: BillingResponseCode): Boolean {
        // An already-owned item is treated the same as a new successful purchase.
        return code == BillingResponseCode.OK ||
                code == BillingResponseCode.ITEM_ALREADY_OWNED
    }

    private fun updatePlanView(productDetails: ProductDetails?) {
        productDetails?.apply {
            binding?.apply {
                subscriptionOfferDetails?.let { plans ->
                    if (plans.isNotEmpty()) {
                        // Only the first offer's phases are used, even when several offers exist.
                        val selectedPlan = plans[0]
                        selectedPlan?.apply {
                            pricingPhases?.pricingPhaseList?.let { phases ->
                                val discountedCount = plans.count { it.offerId != null }
                                // This branch needs at least one offer with an offerId and at
                                // least three phases in the first offer; it shows phase 1 as the
                                // new price and phase 2 as the old one.
                                if (discountedCount > 0 && phases.size > 2) {
                                    //Discounted plan
                                    phases[1].apply {
                                        tvNewPrice.text = formattedPrice

                                        val oldPhasePrice = phases[2]
                                        tvOldPrice.apply {
                                            visibility = View.VISIBLE
                                            text = oldPhasePrice.formattedPrice
                                        }
                                        offer.apply {
                                            visibility = View.VISIBLE
                                            text = "Best Deal : ${
                                                100 - (priceAmountMicros.toDouble() / oldPhasePrice.priceAmountMicros * 100).toInt()
                                            }% Off"
                                        }

                                        // Hands the displayed price and currency to the billing
                                        // client.
                                        viewModel.billingClient.setProductDetails(priceAmountMicros, priceCurrencyCode)
                                    }
                                } else {
                                    //Original plan
                                    phases[0].apply {
                                        // Used when no offer has an offerId or the first offer has
                                        // fewer than three phases; phase 0 is then the only price
                                        // shown.
                                        tvNewPrice.text = this.formattedPrice
                                        tvOldPrice.visibility = View.GONE
                                        offer.visibility = View.GONE

                                        viewModel.billingClient.setProductDetails(priceAmountMicros, priceCurrencyCode)
                                    }
                                }
                            }
                        }
                    }
                } ?: run {
                    oneTimePurchaseOfferDetails.let {
                        // A null subscriptionOfferDetails marks a one-time product; the productId
                        // is shown when it has no one-time offer details either.
                        tvNewPrice.text = it?.formattedPrice ?: productId
                        tvOldPrice.visibility = View.GONE
                        offer.visibility = View.GONE
                        // The price is handed over only when one-time offer details exist.
                        it?.let { it1 -> viewModel.billingClient.setProductDetails(it1.priceAmountMicros, it1.priceCurrencyCode) }
                    }
                }
            }
        }
    }

    fun onBackPress(){
        isAlive {
            // Besides dismissing, the sheet is removed through the activity's fragment manager;
            // commitAllowingStateLoss lets this work after state has been saved. That removal only
            // runs when isAlive's value is an AppCompatActivity.
            if (isAdded) dismiss()
            (it as? AppCompatActivity)?.supportFragmentManager?.beginTransaction()?.remove(this@BlackFridayBottomSheet)?.commitAllowingStateLoss()
        }
    }


    companion object {
        private const val TAG = "BlackFridayBottomSheet"

        @JvmStatic
        fun getInstance(message: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks): BlackFridayBottomSheet {
            this.message = message
            this.callbacks = callbacks
            return BlackFridayBottomSheet()
        }

        private var message: InAppMessage? = null
        private var callbacks: FirebaseInAppMessagingDisplayCallbacks? = null
    }
    // endregion
}
