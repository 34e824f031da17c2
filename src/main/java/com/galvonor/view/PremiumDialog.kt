/*
 * Shows a full-screen paywall whose layout comes from the remote plan. It wires the close, back
 * and subscribe actions, and feeds product details from the billing client into the plan cards.
 * The flow runs like this: the billing client emits a product map, which fills billingPlans and
 * preselects the first plan. A tap on a plan swaps productDetails and selectedDiscountPlan, and
 * subscribe hands that product to viewModel.buy. Purchase results reach the listener through
 * purchaseCompleted. A companion flag shared by every instance is raised in getInstance and
 * lowered in onDestroy.
 */
package com.galvonor.view

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.billing.databinding.IapAfterOnboardingBinding
import app.billing.databinding.ItemUnlockBinding
import app.billing.databinding.PlanBinding
import app.billing.databinding.PlanNewUpdatedBinding
import app.billing.databinding.SubscriptionBinding
import app.billing.databinding.SubscriptionBindingV2
import app.billing.databinding.SubscriptionHalloweenBinding
import app.billing.databinding.UnlockPremiumBinding
import app.res.StringResources
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.DiscountPlan
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.IAPScreens
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.PremiumPlan
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.DeviceInfo
import com.galvonor.AvailablePurchases
import com.galvonor.BillingResponseCode
import com.galvonor.EmptyPurchaseState
import com.galvonor.utils.BillingEvent
import com.galvonor.utils.FlowSource
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.utils.WindowUtils
import com.galvonor.utils.hide
import com.galvonor.utils.logEvent
import com.galvonor.utils.setTextViewHTML
import com.galvonor.utils.show
import com.galvonor.utils.toOfferToken
import com.galvonor.utils.underscore
import com.galvonor.view_model.BillingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * The app's paywall. The remote plan's type picks one of five layouts (IAPScreens); each offers the
 * plan's two products, starts the Play purchase of the selected one and reports a SubscriptionStatus
 * to the listener: SUBSCRIBED only for a purchase in the PURCHASED state, DISMISSED when closed.
 */
class PremiumDialog : BaseDialogFragment() {

    /**
     * State here is process-wide, so all PremiumDialog instances read and write the same flag.
     */
    companion object {

        /**
         * True from getInstance until onDestroy or makeIsShowingDestroy lowers it. It stays true
         * if a created dialog is never shown.
         */
        private var isShowingDialog = false

        /**
         * Every argument is written to the fragment's Bundle rather than to fields, because the
         * lazy properties below read them back under the keys screenType, plan and from.
         */
        @JvmStatic
        fun getInstance(
            screenType: ScreenType = ScreenType.APP,
            plan: PremiumPlan = PremiumPlan(),
            from: String = ""
        ): PremiumDialog {
            return PremiumDialog().also {
                // Flagged at creation, as the other paywalls do, so no second paywall or app-open
                // ad is put over this one before it shows.
                setShowing1(true)
                it.arguments = Bundle().apply {
                    putInt("screenType", screenType.type)
                    putParcelable("plan", plan)
                    putString("from", from)
                }
            }
        }

        /**
         * Lets callers check the shared flag before building another paywall.
         */
        fun isShowing(): Boolean {
            return isShowingDialog
        }

        fun setShowing1(showing: Boolean) {
            isShowingDialog = showing
        }

        /**
         * Same effect as setShowing1(false), for callers that drop the dialog before onDestroy
         * runs.
         */
        fun makeIsShowingDestroy() {
            setShowing1(false)
        }
    }

    /**
     * Resolved through Koin's viewModel delegate. Its billingClient supplies the product map and
     * stores the price that fullPrice hands over.
     */
    val viewModel: BillingViewModel by viewModel()

    /**
     * Receives each SubscriptionStatus. While it is null, results are dropped by the safe calls.
     */
    var listener: ClaimClickCallback? = null

    /**
     * Products keyed by sku id, replaced on each emission of productWithProductDetails. Until the
     * first emission, planPrices returns null and no price is shown.
     */
    var billingPlans: Map<String, ProductDetails>? = null

    /**
     * The product the subscribe button buys. While it is null, a tap only logs the click.
     */
    var productDetails: ProductDetails? = null

    /**
     * The plan last chosen. It stays null until the first plan's product loads or the user taps a
     * plan. The check selectedDiscountPlan != discountPlan2 treats null as the first plan.
     */
    var selectedDiscountPlan: DiscountPlan? = null

    var purchaseJob: Job? = null

    /**
     * Holds one of five binding types, chosen in onCreateView. onViewCreated switches on its
     * runtime type.
     */
    private var binding: ViewBinding? = null

    /**
     * Only the Halloween layout creates a timer. onDestroy cancels it.
     */
    private var timer: CountDownTimer? = null

    /**
     * From API 33 the typed getParcelable is used. Older releases cast the untyped result. A
     * missing or mistyped value, or absent arguments, gives a default PremiumPlan().
     */
    val premiumPlan: PremiumPlan by lazy {
        arguments?.let {
            if (DeviceInfo.isAndroid13OrTiramisu()) {
                it.getParcelable("plan", PremiumPlan::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("plan") as? PremiumPlan
            }
        } ?: PremiumPlan()
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so the APP fallback applies only when arguments
     * itself is null.
     */
    private val screenType: ScreenType by lazy {
        ScreenType.fromInt(arguments?.getInt("screenType") ?: ScreenType.APP.type)
    }

    /**
     * Passed with every logged event as the entry point of the paywall.
     */
    private val from: String by lazy { arguments?.getString("from") ?: "" }

    /**
     * Returns this so the call can be chained onto getInstance.
     */
    fun onListenerAttached(listener: ClaimClickCallback): PremiumDialog {
        this.listener = listener
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout follows premiumPlan.screenType, not the screenType argument. The argument
        // only decides which timer onViewCreated updates.
        binding = when (premiumPlan.screenType) {
            IAPScreens.Default -> SubscriptionBinding.inflate(inflater, container, false)
            IAPScreens.PremiumNewBinding -> SubscriptionBindingV2.inflate(inflater, container, false)
            IAPScreens.UnlockPremium -> UnlockPremiumBinding.inflate(inflater, container, false)
            IAPScreens.IapAfterOnboarding -> IapAfterOnboardingBinding.inflate(inflater, container, false)
            IAPScreens.Halloween -> SubscriptionHalloweenBinding.inflate(inflater, container, false)
        }
        return binding?.root
    }

    override fun onStart() {
        // Sizes the dialog window to the full screen before the base onStart runs.
        WindowUtils.openCenterWindow(this, widthPercent = 1.0, heightPercent = 1.0, false)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent(BillingEvent.PREMIUM_SCREEN.underscore(BillingEvent.SHOWN), from, FlowSource.APPS_FLOW)
        // The splash and onboarding paywalls wait for their plan's timer before they are due again.
        when (screenType) {
            ScreenType.SPLASH -> viewModel.updateSplashPremiumScreenTimer()
            ScreenType.ON_BOARDING -> viewModel.updateOnBoardingPremiumScreenTimer()
            ScreenType.APP -> {}
        }
        // The local val shadows the field, so each branch gets a smart cast to its binding type.
        when (val binding = binding) {
            is SubscriptionBinding -> {
                bindActions(binding.ivClose, binding.btnSubscribe, binding.tvPrivacyPolicy, binding.shimmerSubscribe)
                binding.includedAnnualPlan.root.setOnClickListener { selectPlan(binding, true) }
                binding.includedBiAnnualPlan.root.setOnClickListener { selectPlan(binding, false) }
                // The Default and UnlockPremium layouts fill their plans from job objects run in
                // lifecycleScope, not through PlansCollector.
                lifecycleScope.launch { SecondaryPlanDetailsCollectJob(this@PremiumDialog, binding)() }
            }

            is UnlockPremiumBinding -> {
                bindActions(binding.ivClose, binding.btnSubscribe, binding.tvPrivacyPolicy, binding.shimmerSubscribe)
                binding.includedAnnualPlan.root.setOnClickListener { selectPlan(binding, true) }
                binding.includedBiAnnualPlan.root.setOnClickListener { selectPlan(binding, false) }
                lifecycleScope.launch { PlanDetailsCollectJob(this@PremiumDialog, binding)() }
            }

            is SubscriptionBindingV2 -> {
                bindActions(binding.ivClose, binding.btnSubscribe, binding.tvPrivacyPolicy, binding.shimmerSubscribe)
                binding.includedAnnualPlan.root.setOnClickListener { selectPlan(binding, true) }
                binding.includedBiAnnualPlan.root.setOnClickListener { selectPlan(binding, false) }
                lifecycleScope.launch {
                    // After each product map, the layout refreshes both cards and the radio state.
                    // A null selection counts as the first plan.
                    viewModel.billingClient.productWithProductDetails.collect(PlansCollector {
                        updatePlanView(binding.includedAnnualPlan, premiumPlan.discountPlan1)
                        updatePlanView(binding.includedBiAnnualPlan, premiumPlan.discountPlan2)
                        setPlanSelected(binding, selectedDiscountPlan != premiumPlan.discountPlan2)
                    })
                }
            }

            is IapAfterOnboardingBinding -> {
                bindActions(binding.ivClose, binding.btnSubscribe, binding.tvPrivacyPolicy, binding.shimmerSubscribe)
                // This layout selects a plan with two text toggles instead of cards.
                binding.tvAnnually.setOnClickListener { selectPlan(binding, true) }
                binding.tvMonthly.setOnClickListener { selectPlan(binding, false) }
                lifecycleScope.launch {
                    viewModel.billingClient.productWithProductDetails.collect(PlansCollector {
                        setPlanSelected(binding, selectedDiscountPlan != premiumPlan.discountPlan2)
                    })
                }
            }

            is SubscriptionHalloweenBinding -> {
                // The Halloween layout has no terms line and no shimmer, hence the nulls.
                bindActions(binding.ivClose, binding.btnSubscribe, null, null)
                // premiumPlan.timer is the countdown length in milliseconds.
                timer = createCountDownTimer(
                    premiumPlan.timer, binding.timeHour, binding.timeMinutes, binding.timeSeconds
                ).start()
                lifecycleScope.launch { ProductDetailsObserver(this@PremiumDialog, binding)() }
            }
        }
        // Runs for every layout and is handed the coroutine scope it is launched in.
        lifecycleScope.launch { BillingEventObserver(this@PremiumDialog)(this) }
    }

    /** Close, back key, subscribe and the terms line, which every layout has (the Halloween one has no terms line). */
    private fun bindActions(close: View, subscribe: View, terms: TextView?, shimmer: View?) {
        // Close passes dismissCallBack true, as the back key and onBackPress do.
        close.setOnClickListener { back(true, "close") }
        // The back key arrives as both a DOWN and an UP event. Acting only on UP gives one back
        // call per press, and returning true stops the dialog's own cancel handling.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.action == android.view.KeyEvent.ACTION_UP) {
                back(true, "backKey")
                true
            } else false
        }
        subscribe.setOnClickListener {
            logEvent(BillingEvent.PREMIUM_SCREEN.underscore(BillingEvent.CLICKED), from, FlowSource.APPS_FLOW)
            // With no product loaded (the store answered no products) nothing is launched.
            productDetails?.let { details ->
                viewModel.buy(details, null, requireActivity(), details.toOfferToken())
            }
        }
        // The shimmer view is hidden once actions are bound.
        shimmer?.hide()
        // Rendered as HTML through the dialog's setTextViewHTML extension. Nothing is set if the
        // dialog is null.
        terms?.let { tv ->
            dialog?.setTextViewHTML(
                tv, getString(StringResources.subscription_terms_privacy_policy_cancel_anytime), 1
            )
        }
    }

    /**
     * isFirst true means discountPlan1, false means discountPlan2.
     */
    private fun selectPlan(binding: ViewBinding, isFirst: Boolean) {
        val plan = if (isFirst) premiumPlan.discountPlan1 else premiumPlan.discountPlan2
        // Keeps the current product when the tapped plan's product has not loaded.
        productDetails = billingPlans?.get(plan.skuId) ?: productDetails
        selectedDiscountPlan = plan
        // The Halloween binding has no branch here, so its views are not touched.
        when (binding) {
            is UnlockPremiumBinding -> setPlanSelected(binding, isFirst)
            is SubscriptionBinding -> setPlanSelected(binding, isFirst)
            is SubscriptionBindingV2 -> setPlanSelected(binding, isFirst)
            is IapAfterOnboardingBinding -> setPlanSelected(binding, isFirst)
        }
        // Refreshes the regular price held by the billing client for the newly chosen plan.
        fullPrice()
    }

    /**
     * The background and the radio of each card mirror each other, and the two cards are always
     * opposite.
     */
    fun setPlanSelected(binding: UnlockPremiumBinding, isFirst: Boolean) {
        binding.includedAnnualPlan.viewBg.isChecked = isFirst
        binding.includedAnnualPlan.ivRadio.isChecked = isFirst
        binding.includedBiAnnualPlan.viewBg.isChecked = !isFirst
        binding.includedBiAnnualPlan.ivRadio.isChecked = !isFirst
    }

    fun setPlanSelected(binding: SubscriptionBinding, isFirst: Boolean) {
        binding.includedAnnualPlan.viewBg.isChecked = isFirst
        binding.includedAnnualPlan.ivRadio.isChecked = isFirst
        binding.includedBiAnnualPlan.viewBg.isChecked = !isFirst
        binding.includedBiAnnualPlan.ivRadio.isChecked = !isFirst
    }

    fun setPlanSelected(binding: SubscriptionBindingV2, isFirst: Boolean) {
        binding.includedAnnualPlan.viewBg.isChecked = isFirst
        binding.includedAnnualPlan.ivRadio.isChecked = isFirst
        binding.includedBiAnnualPlan.viewBg.isChecked = !isFirst
        binding.includedBiAnnualPlan.ivRadio.isChecked = !isFirst
    }

    /**
     * Besides the toggles, the price line shows the price charged now for the chosen plan. It
     * stays empty until that product loads.
     */
    fun setPlanSelected(binding: IapAfterOnboardingBinding, isFirst: Boolean) {
        binding.tvAnnually.isChecked = isFirst
        binding.tvMonthly.isChecked = !isFirst
        binding.tvPrice.text = planPrices(if (isFirst) premiumPlan.discountPlan1 else premiumPlan.discountPlan2)
            ?.first?.formattedPrice ?: ""
    }

    /**
     * This card type has no title view, so only prices are set.
     */
    fun updatePlanView(item: ItemUnlockBinding, plan: DiscountPlan) =
        showPrices(plan, item.tvCurrentPrice, item.tvOldPrice, item.tvDiscountPercent)

    fun updatePlanView(item: PlanBinding, plan: DiscountPlan) {
        item.tvTitle.text = plan.info
        showPrices(plan, item.tvCurrentPrice, item.tvOldPrice, item.tvDiscountPercent)
    }

    fun updatePlanView(item: PlanNewUpdatedBinding, plan: DiscountPlan) {
        item.tvTitle.text = plan.info
        showPrices(plan, item.tvCurrentPrice, item.tvOldPrice, item.tvDiscountPercent)
    }

    /**
     * The first paid phase is the price charged now and the last phase the regular price; an offer
     * below the regular price also shows the regular price and the saving, e.g. 3.50 of 7.00 gives
     * "50% off".
     */
    private fun showPrices(plan: DiscountPlan, current: TextView, old: TextView, percent: TextView) {
        // Before the product loads, the views keep whatever the layout already shows.
        val (now, regular) = planPrices(plan) ?: return
        current.text = now.formattedPrice
        // The second test prevents a division by zero. Example with integer division: now 2990000
        // micros and regular 9990000 micros gives 299000000 / 9990000 = 29, so the label says 71%
        // off.
        if (regular.priceAmountMicros > now.priceAmountMicros && regular.priceAmountMicros > 0) {
            old.show()
            old.text = regular.formattedPrice
            percent.show()
            percent.text = getString(
                StringResources.off_price,
                (100 - now.priceAmountMicros * 100 / regular.priceAmountMicros).toInt()
            )
        } else {
            old.hide()
            percent.hide()
        }
    }

    /** The price charged now and the regular price of the plan's product, or null before it loads. */
    private fun planPrices(plan: DiscountPlan): Pair<PlanPrice, PlanPrice>? {
        // Null until billingPlans holds the plan's sku.
        val details = billingPlans?.get(plan.skuId) ?: return null
        // Only the first subscription offer is read.
        val phases = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList
        if (!phases.isNullOrEmpty()) {
            // Skips free phases. For phases [0, 1.99, 9.99], now is 1.99 and regular is 9.99. If
            // every phase is free, now becomes the last phase.
            val now = phases.firstOrNull { it.priceAmountMicros > 0 } ?: phases.last()
            val regular = phases.last()
            return PlanPrice(now.formattedPrice, now.priceAmountMicros, now.priceCurrencyCode) to
                PlanPrice(regular.formattedPrice, regular.priceAmountMicros, regular.priceCurrencyCode)
        }
        // For a one-time product, both prices are the same, so showPrices hides the old price and
        // the percentage.
        val oneTime = details.oneTimePurchaseOfferDetailsList?.firstOrNull() ?: return null
        val price = PlanPrice(oneTime.formattedPrice, oneTime.priceAmountMicros, oneTime.priceCurrencyCode)
        return price to price
    }

    private data class PlanPrice(val formattedPrice: String, val priceAmountMicros: Long, val currency: String)

    /** Hands the selected plan's regular price to the billing client, which reports it with the purchase. */
    fun fullPrice() {
        /**
         * Returns with no effect until a plan is chosen and its product has loaded.
         */
        val plan = selectedDiscountPlan ?: return
        val (_, regular) = planPrices(plan) ?: return
        viewModel.billingClient.setProductDetails(regular.priceAmountMicros, regular.currency)
    }

    /**
     * ITEM_ALREADY_OWNED counts as a purchase, as OK does.
     */
    fun purchased(code: BillingResponseCode): Boolean {
        return code == BillingResponseCode.OK ||
                code == BillingResponseCode.ITEM_ALREADY_OWNED
    }

    /**
     * Groups the response codes that end a purchase attempt without a purchase or a connection
     * problem.
     */
    fun purchaseCanceled(code: BillingResponseCode): Boolean {
        return code == BillingResponseCode.USER_CANCELED ||
                code == BillingResponseCode.ITEM_UNAVAILABLE ||
                code == BillingResponseCode.DEVELOPER_ERROR ||
                code == BillingResponseCode.BILLING_UNAVAILABLE ||
                code == BillingResponseCode.ITEM_NOT_OWNED ||
                code == BillingResponseCode.ERROR ||
                code == BillingResponseCode.UNKNOWN
    }

    /**
     * Codes meaning the store could not be reached, kept apart from the cancel group.
     */
    fun playStoreConnectionUnavailable(code: BillingResponseCode): Boolean {
        return (code == BillingResponseCode.SERVICE_TIMEOUT ||
                code == BillingResponseCode.SERVICE_DISCONNECTED ||
                code == BillingResponseCode.SERVICE_UNAVAILABLE)
    }

    /**
     * A billing OK only says the store answered: the user is subscribed when the purchase list holds
     * a purchase in the PURCHASED state; otherwise NOT_SUBSCRIBED is reported and the paywall stays.
     */
    suspend fun purchaseCompleted() {
        // Reports once for each emission of purchaseList.
        viewModel.purchaseList.collect { purchaseState ->
            when (purchaseState) {
                is AvailablePurchases -> {
                    // A pending purchase does not count. Only the PURCHASED state reports
                    // SUBSCRIBED.
                    purchaseState.list.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                        ?.let {
                            listener?.onClaimClick(SubscriptionStatus.SUBSCRIBED)
                            // Passes dismissCallBack false, unlike every other back call in this
                            // class.
                            back(false, "purchased")
                        } ?: listener?.onClaimClick(SubscriptionStatus.NOT_SUBSCRIBED)
                }

                // An empty purchase state also reports NOT_SUBSCRIBED and keeps the paywall open.
                EmptyPurchaseState.INSTANCE -> listener?.onClaimClick(SubscriptionStatus.NOT_SUBSCRIBED)
            }
        }
    }

    /** A cancelled purchase or an unreachable store closes the paywall as the back key does. */
    override fun onBackPress() {
        back(true, "onBackPress")
    }

    /**
     * Every close path goes through here with a reason tag: close, backKey and onBackPress pass
     * dismissCallBack true, purchased passes false. The work is wrapped in AdsUtils.isAlive.
     */
    fun back(dismissCallBack: Boolean, from: String) {
        AdsUtils.isAlive(this) { BackDismissAction(this, dismissCallBack, from)() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ticks from reaching views after destruction.
        timer?.cancel()
        // Lowers the shared flag so a later paywall can be shown.
        setShowing1(false)
    }

    /**
     * Used by the V2 and IapAfterOnboarding layouts. For each map it stores the plans, preselects,
     * runs the layout's refresh, and then runs fullPrice, so the billing client gets the selected
     * plan's regular price after every emission.
     */
    private inner class PlansCollector(private val onPlans: () -> Unit) : FlowCollector<Map<String, ProductDetails>> {
        override suspend fun emit(value: Map<String, ProductDetails>) {
            AdsUtils.isAlive(this@PremiumDialog) {
                billingPlans = value
                // The first plan is preselected as soon as its product is known.
                if (selectedDiscountPlan == null) {
                    // If the first plan's product is missing from the map, nothing is selected and
                    // subscribe does nothing until a later emission or a tap.
                    value[premiumPlan.discountPlan1.skuId]?.let {
                        productDetails = it
                        selectedDiscountPlan = premiumPlan.discountPlan1
                    }
                }
                onPlans()
                fullPrice()
            }
        }
    }

    // Counts down in one-second steps, showing hours, minutes and seconds as two digits each
    private fun createCountDownTimer(
        millisInFuture: Long,
        tvHours: TextView,
        tvMinutes: TextView,
        tvSeconds: TextView
    ): CountDownTimer = object : CountDownTimer(millisInFuture, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Example: 3725000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds,
            // shown as 01, 02, 05. Hours are not wrapped, so 100 or more shows three digits.
            val hours = millisUntilFinished / 3600000
            val minutes = millisUntilFinished / 60000 % 60
            val seconds = millisUntilFinished / 1000 % 60
            // Locale.ENGLISH keeps the digits ASCII in locales with other numerals.
            tvHours.text = String.format(Locale.ENGLISH, "%02d", hours)
            tvMinutes.text = String.format(Locale.ENGLISH, "%02d", minutes)
            tvSeconds.text = String.format(Locale.ENGLISH, "%02d", seconds)
        }

        // The last tick can arrive with a second or more left, so the fields are zeroed
        // explicitly.
        override fun onFinish() {
            tvHours.text = "00"
            tvMinutes.text = "00"
            tvSeconds.text = "00"
        }
    }
}
