/*
 * Shows a full-screen, portrait-locked paywall for one one-time product described by a
 * RemoteAdDetails passed in the fragment arguments. getInstance puts the sku and fallback ids into
 * BillingManager.INAPP_PRODUCTS and raises a static showing flag, and onCreate reads the arguments
 * back. Once the view is laid out, onViewCreated sets texts, starts the view-model collectors and
 * wires the clicks. PlansCollector keeps the latest product map and, when the sku is in it, stores
 * its details and writes the price. Results go to callbackDialog, and a static flag shared with
 * two other paywall dialogs tracks visibility.
 */
package com.galvonor.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import app.billing.databinding.RemoveAdsFullScreenBinding
import app.res.StringResources
import com.android.billingclient.api.ProductDetails
import com.galvonor.AvailablePurchases
import com.galvonor.BillingManager
import com.galvonor.EmptyPurchaseState
import com.galvonor.utils.BillingEvent
import com.galvonor.utils.FlowSource
import com.galvonor.utils.WindowUtils
import com.galvonor.utils.getPriceString
import com.galvonor.utils.goFullScreen
import com.galvonor.utils.log
import com.galvonor.utils.logEvent
import com.galvonor.utils.printLine
import com.galvonor.utils.setTextViewHTML
import com.galvonor.utils.toOfferToken
import com.galvonor.utils.underscore
import com.galvonor.view_model.BillingViewModel
import com.google.gson.Gson
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel

@Keep
class PromotionalFullscreenDialog : BaseDialogFragment() {

    /**
     * Set in onCreateView; every use goes through ?., so calls made before the view exists do
     * nothing.
     */
    private var binding: RemoveAdsFullScreenBinding? = null

    /**
     * Latest product-id-to-details map from PlansCollector; updatePlanView reads both the sku and
     * the fallback id from it.
     */
    internal var billingPlans: Map<String, ProductDetails>? = null

    companion object {

        /**
         * Static, so it is shared by every instance; it is set before any dialog is shown and
         * cleared by back, cancel, destroy, dismiss, close and continue-with-ads.
         */
        private var isShowingDialog = false

        @JvmStatic
        @Keep
        fun getInstance(
            from: String,
            remoteAdDetails: RemoteAdDetails
        ): PromotionalFullscreenDialog {
            return PromotionalFullscreenDialog().also {
                // Replaces the global product list with exactly these two ids; the !! throws if
                // promotionalBannerDetails is null, so callers must supply it.
                BillingManager.INAPP_PRODUCTS =
                    listOf(
                        remoteAdDetails.promotionalBannerDetails!!.skuId,
                        remoteAdDetails.promotionalBannerDetails!!.fallbackId
                    )
                // Raised when the instance is built, not when it is shown, so isShowing is true
                // from this point on.
                setShowing1(true)
                it.arguments = Bundle().apply {
                    putString("from", from)
                    putParcelable("remoteAdDetails", remoteAdDetails)
                }
            }
        }

        /**
         * True when any of the three paywall dialogs is flagged, so callers can check it before
         * opening another paywall.
         */
        fun isShowing(): Boolean {
            return PremiumDialog.Companion.isShowing() ||
                    FullscreenSubscriptionDialog.Companion.isShowing() ||
                    isShowing1()
        }

        fun isShowing1(): Boolean {
            return isShowingDialog
        }

        /**
         * Clears the flags of all three paywall dialogs in one call.
         */
        fun makeIsShowingDestroy() {
            AdsUtils.printAdsLog("LogsCheck remove ads dialog makeIsShowingDestroy called")
            setShowing1(false)
            FullscreenSubscriptionDialog.Companion.setShowing(false)
            PremiumDialog.Companion.setShowing1(false)
        }

        fun setShowing1(showing: Boolean) {
            isShowingDialog = showing
        }
    }

    private val viewModel: BillingViewModel by viewModel()

    private var logDestroyEvent = true

    private var from: String = ""
    private var listener: ClaimClickCallback? = null
    internal var productDetails: ProductDetails? = null
    internal var remoteAdDetails: RemoteAdDetails? = RemoteAdDetails()

    @Keep
    fun onListenerAttached(listener: ClaimClickCallback): PromotionalFullscreenDialog {
        return this
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onBackPress() {
        logDestroyEvent = false
        isShowingDialog = false
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        isShowingDialog = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        from = arguments?.getString("from") ?: ""
        // API 33 and later use the typed getParcelable; older versions use the untyped call with a
        // safe cast, so a value of the wrong type gives null. Missing arguments also give null,
        // replacing the default RemoteAdDetails().
        remoteAdDetails = arguments?.let {
            if (DeviceInfo.isAndroid13OrTiramisu()) {
                it.getParcelable("remoteAdDetails", RemoteAdDetails::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("remoteAdDetails") as? RemoteAdDetails
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            // Acts only on ACTION_UP, so the matching ACTION_DOWN is not consumed;
            // bindClickListeners later replaces this listener.
            it.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    onBackPress()
                    true
                } else {
                    false
                }
            }
            // Locks the host activity to portrait while the dialog is created.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RemoveAdsFullScreenBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        isShowingDialog = false
    }

    override fun onResume() {
        super.onResume()
        dialog?.let { it.goFullScreen() }
    }

    override fun onStart() {
        // Width and height fractions of 1.0 make the window fill the screen before super.onStart
        // runs.
        WindowUtils.openCenterWindow(this, widthPercent = 1.0, heightPercent = 1.0, false)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // post waits until the view is attached, and the work runs through AdsUtils.isAlive with
        // this fragment.
        view.post {
            AdsUtils.isAlive(this) {
                // Saves the shown mark each time the view is created, before any binding work.
                view.context?.let { SharedPreferencesManager(it).saveRemoveAdDialogShown() }
                binding?.let {
                    it.btnSubscribe.text = getString(StringResources.try_ad_free)
                    val tvTerms = resources.getString(StringResources.subscription_terms_privacy_policy_cancel_anytime)
                    this.dialog?.let { dialog -> dialog.setTextViewHTML(it.tvPrivacyPolicy, tvTerms, 1) }
                    bindObservers()
                    binding?.let { bindClickListeners(it) }
                }
            }
        }
    }

    private fun bindObservers() {
        // The outer coroutine runs on IO. Purchase results switch to Main before touching
        // callbackDialog, and the product collector is started directly on Main.
        lifecycleScope.launch(Dispatchers.IO) {
            launch {
                viewModel.purchaseList.collectLatest { result ->
                    withContext(Dispatchers.Main) {
                        when (result) {
                            is AvailablePurchases -> {
                                // Any AvailablePurchases reports Subscribed. EmptyPurchaseState is
                                // ignored, and collectLatest drops an unfinished handler when a
                                // newer state arrives.
                                callbackDialog?.onResult(PaywallOutcome.Subscribed)
                            }

                            is EmptyPurchaseState -> {}
                        }
                    }
                }
            }

            launch(Dispatchers.Main) {
                viewModel.billingClient.productWithProductDetails.collect(PlansCollector())
            }
        }
    }

    /**
     * Uses only the first one-time offer and returns micros with the formatted text, e.g.
     * 1,990,000 micros for a price of 1.99. It returns null when there is no one-time offer, as
     * for subscription products.
     */
    private fun ProductDetails.getOneTimePrice(): Pair<Long, String>? {
        val oneTimePurchaseOfferDetails =
            oneTimePurchaseOfferDetailsList?.firstOrNull()
        return if (oneTimePurchaseOfferDetails != null) {
            Pair(
                oneTimePurchaseOfferDetails.priceAmountMicros,
                oneTimePurchaseOfferDetails.formattedPrice
            )
        } else null
    }

    private fun bindClickListeners(binding: RemoveAdsFullScreenBinding) {
        this.dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                onBackPress()
                true
            } else false
        }
        // Replaces the key listener above: back now acts like the close button
        this.dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Because it goes through the close handler, a back press also reports Cancel.
                binding.ivClose.performClick()
                true
            } else false
        }
        // Any dismissal clears the flag and reports Cancel, then passes on to the fragment's own
        // onDismiss.
        dialog?.setOnDismissListener {
            isShowingDialog = false
            callbackDialog?.onResult(PaywallOutcome.Cancel)
            super.onDismiss(it)
        }
        // Only clears state and reports Cancel; nothing here calls dismiss.
        binding.ivClose.setOnClickListener {
            logDestroyEvent = false
            isShowingDialog = false
            callbackDialog?.onResult(PaywallOutcome.Cancel)
        }

        binding.btnSubscribe.setOnClickListener {
            printLine("PromotionalFullscreenDialog : btnClaimNow1.setOnClickListener")
            // The event name is built from PRO_FULLSCREEN, from and CLAIM, and the resource id
            // comes from duration.getPriceString(). Nothing is logged when banner details are
            // absent.
            remoteAdDetails?.promotionalBannerDetails?.let { promotionalBannerDetails ->
                getString(promotionalBannerDetails.duration.getPriceString())
                    ?.let {
                        logEvent(
                            BillingEvent.PRO_FULLSCREEN.underscore(from).underscore(BillingEvent.CLAIM), it,
                            FlowSource.APPS_FLOW
                        )
                    }
            }

            // A purchase starts only after PlansCollector has found the sku; before that, a tap
            // only logs.
            productDetails?.also {
                viewModel.buy(it, null, requireActivity(), it.toOfferToken())
            }
        }

        binding.tvContinueWithAds.setOnClickListener {
            // Saves the user's choice to keep ads before reporting Cancel.
            SharedPreferencesManager(requireActivity()).setRemoveAdsDialogHiddenByClick(true)
            isShowingDialog = false
            callbackDialog?.onResult(PaywallOutcome.Cancel)
        }
    }

    /**
     * Receives each product map emitted by the billing client and runs only while AdsUtils.isAlive
     * passes for this dialog.
     */
    private inner class PlansCollector : FlowCollector<Map<String, ProductDetails>> {
        override suspend fun emit(value: Map<String, ProductDetails>) {
            AdsUtils.isAlive(this@PromotionalFullscreenDialog) {
                billingPlans = value
                // Looks up only the primary sku. If it is missing, or remoteAdDetails is null,
                // productDetails and the price view stay as they were, though billingPlans is
                // still replaced.
                value[remoteAdDetails?.promotionalBannerDetails?.skuId]?.let {
                    log("BillingClient", "RemoveAds: $it")
                    productDetails = it
                    updatePlanView()
                }
            }
        }
    }

    internal fun updatePlanView() {
        // The price shows only when both the sku and the fallback id are in the map. With only the
        // sku present nothing is written, and the fallback details are only printed.
        billingPlans?.get(remoteAdDetails?.promotionalBannerDetails?.skuId)?.let { productDetail ->
            billingPlans?.get(remoteAdDetails?.promotionalBannerDetails?.fallbackId)?.let { fallbackDetail ->
                printLine("productDetailsCompare: " + Gson().toJson(fallbackDetail))
                productDetail.getOneTimePrice()
                    ?.let {
                        // Shows the primary product's formatted price, the second item of the pair
                        // from getOneTimePrice.
                        binding?.includedPlan?.tvPrice?.text = it.second
                    }
            }
        }
    }
}
