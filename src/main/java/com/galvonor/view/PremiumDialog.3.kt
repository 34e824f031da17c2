/*
 * Runs the paywall that offers two discount plans: tvAnnually selects premiumPlan.discountPlan1
 * and tvMonthly selects discountPlan2. initViews starts the observers, wires the buttons, styles
 * the options and applies any plans already known. Each plan map from the billing client fills
 * billingPlans and sets productDetails from the checked option. Continue launches the billing flow
 * for productDetails, and bindObservers turns each billing result into purchase completion,
 * closing the dialog, or a PLAY_STORE_UNAVAILABLE report to listener. billingPlans, productDetails
 * and purchaseJob are the state these paths share, all written on the main thread.
 */
package com.galvonor.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.core.view.updateMargins
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import app.billing.databinding.IapAfterOnboardingBinding
import com.android.billingclient.api.ProductDetails
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view_model.BillingViewModel
import com.brateRen.core.utils.isAlive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.Locale

class PremiumDialog : BaseDialog<IapAfterOnboardingBinding>() {

    /**
     * Optional; every call goes through ?., so with no listener set the DISMISSED and
     * PLAY_STORE_UNAVAILABLE reports are dropped.
     */
    var listener: OnBillingCallback? = null

    // <editor-fold defaultstate="collapsed" desc="Init Inflate">
    override fun inflateDialog(layoutInflater: LayoutInflater): IapAfterOnboardingBinding {
        return IapAfterOnboardingBinding.inflate(layoutInflater)
    }

    /**
     * Styles the window, not the content; the setupView taking a map is a separate overload that
     * applies plans.
     */
    override fun setupView(window: Window) {
        super.setupView(window)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setGravity(Gravity.CENTER)

    }
    // </editor-fold>

    val viewModel: BillingViewModel by viewModel()

    /**
     * Null until a plan map arrives, unless a caller sets it before the view is built; in that
     * case initViews applies a plan at once.
     */
    var billingPlans: Map<String, ProductDetails>? = null

    /**
     * Holds the coroutine started for a purchased result, or null before the first one.
     */
    var purchaseJob: Job? = null

    /**
     * Order matters: the observers start first, and initClickListeners reads billingPlans and
     * productDetails once. Values set before this point therefore decide the upgrade button's
     * visibility and the monthly button's position.
     */
    override fun initViews(binding: IapAfterOnboardingBinding) {
        bindObservers(binding)
        initClickListeners(binding)
        setPlanSelected(binding)
        billingPlans?.let {
            // The annual plan is used whenever annual is checked or monthly isn't, so with neither
            // checked it defaults to discount plan 1.
            updatePlanView(
                binding,
                if (binding.tvAnnually.isChecked || !binding.tvMonthly.isChecked) premiumPlan.discountPlan1 else premiumPlan.discountPlan2,
                binding.tvAnnually.isChecked
            )
        }
        initObservers(binding)
    }


    private fun initObservers(binding: IapAfterOnboardingBinding) {
        // Posted so the view is laid out before the plans are applied.
        binding.root.post {
            // With no cached plans, waits on the flow; otherwise the cached map is applied at
            // once, so the !! below only runs when the value is non-empty.
            if (viewModel.productWithProductDetails.value.isNullOrEmpty()) {
                // lifecycleScope is the fragment's, so this collection ends when the dialog is
                // destroyed.
                lifecycleScope.launch {
                    // bindObservers collects the same flow, so each emission is applied twice:
                    // here through setupView, keeping the two discount SKUs, and there with the
                    // whole map. Whichever runs last sets billingPlans.
                    viewModel.billingClient.productWithProductDetails.collect { plans ->
                        withContext(Dispatchers.Main) { setupView(plans, binding) }
                    }
                }
            } else {
                setupView(viewModel.productWithProductDetails.value!!, binding)

            }
        }


    }

    private fun setupView(map: Map<String, ProductDetails>, binding: IapAfterOnboardingBinding) {
        // requireActivity throws IllegalStateException if the dialog is no longer attached to an
        // activity.
        requireActivity().isAlive {
            // Keeps only the two discount plan SKUs, so any other product in the map is ignored.
            billingPlans = map.filter {
                it.key == premiumPlan.discountPlan1.skuId || it.key == premiumPlan.discountPlan2.skuId
            }
            // If both options are checked, the monthly block runs second and its product wins; if
            // neither is checked, productDetails stays as it was.
            if (binding.tvAnnually.isChecked)
                map[premiumPlan.discountPlan1.skuId]?.let {
                    productDetails = it
                }
            if (binding.tvMonthly.isChecked)
                map[premiumPlan.discountPlan2.skuId]?.let {
                    productDetails = it
                }
            setPlanSelected(binding)
            updatePlanView(
                binding,
                if (binding.tvAnnually.isChecked) premiumPlan.discountPlan1 else premiumPlan.discountPlan2,
                binding.tvAnnually.isChecked
            )
        }
    }

    private fun initClickListeners(binding: IapAfterOnboardingBinding) {
        // Tapping the root dismisses without telling the listener, unlike the close button, which
        // reports DISMISSED first.
        binding.cnlRoot.setOnClickListener { dismiss() }
        binding.btnCross.setOnClickListener {
            // canAskForOffer runs on IO, off the main thread.
            lifecycle.coroutineScope.launch(IO) {
                // The call's outcome is not awaited, and the dialog closes at once.
                rewardManager.canAskForOffer(0)
            }
            // The listener is told DISMISSED before the back press closes the dialog.
            listener?.onClaimClick(SubscriptionStatus.DISMISSED)
            onBackPress()
        }
        // Read once here, so a later change to actionParams does not show or hide the button.
        binding.btnCross.isVisible = actionParams.shouldCloseBeVisible.isTrue()
        // Annual Selection
        binding.tvAnnually.setOnClickListener {

            // setPlanSelected restyles both options from their checked state before the product
            // switches.
            setPlanSelected(binding)

            // Falls back to the current product when the plan's SKU has not loaded, so a tap never
            // clears the selection.
            productDetails =
                billingPlans?.get(premiumPlan.discountPlan1.skuId) ?: productDetails

            updatePlanView(binding, premiumPlan.discountPlan1)
        }
        // Checked once while the listeners are set up; plans that arrive later do not move the
        // monthly button back.
        val isBiAnnualPresent: Boolean = billingPlans?.get(premiumPlan.discountPlan1.skuId) != null
        // With no discount plan 1 product, the monthly button is centred horizontally.
        if (!isBiAnnualPresent) {
            (binding.tvMonthly.layoutParams as ConstraintLayout.LayoutParams).let { params ->
                params.horizontalBias = 0.5f
                // Reassigning layoutParams makes the view request a new layout; changing the bias
                // on the object alone would not take effect until the next layout pass.
                binding.tvMonthly.layoutParams = params
            }
        }

        // Six-month Selection
        binding.tvMonthly.setOnClickListener {

            // Mirrors the other option's click for discountPlan2, keeping the current product when
            // that SKU has not loaded.
            setPlanSelected(binding)
            productDetails =
                billingPlans?.get(premiumPlan.discountPlan2.skuId) ?: productDetails
            updatePlanView(binding, premiumPlan.discountPlan2)
        }


        // Continue Button
        binding.btnUpgrade.setOnClickListener {
            // Blocks repeat taps for one second so the billing flow is not launched twice.
            binding.btnUpgrade.disableFor(1000)
            // With no product loaded yet, the user is asked to try again instead of starting the
            // purchase.
            if (productDetails != null) {
                // Starts the purchase for the selected product; bindObservers reacts to what
                // viewModel.billingResult emits.
                viewModel.billingClient.launchBillingFlow(productDetails) {

                }
            } else {
                // Launched on Main so the toast is shown from the main thread.
                lifecycleScope.launch(Main) {

                    toast(requireContext().getString(R.string.try_again))
                }
            }
        }

        // Restore
        binding.tvRestore.setOnClickListener {
            viewModel.restorePurchases()
            // The toast appears right after the restore call, not from any result of it.
            toast(requireContext().getString(R.string.restore_purchase))
        }
        binding.tvPricing.setOnClickListener {

        }
        initToSPoint(binding)
        // The upgrade button shows only when a product is selected and some plans are loaded.
        binding.btnUpgrade.isVisible = productDetails != null && billingPlans?.isNotEmpty() == true


        return
    }

    private fun initToSPoint(binding: IapAfterOnboardingBinding) {
        // Opens TERMS_AND_CONDITIONS_URL with an ACTION_VIEW intent started from the context.
        binding.tvTerms.setOnClickListener {
            requireContext().run {
                // A device with no app for ACTION_VIEW on this link throws
                // ActivityNotFoundException; it is caught and a toast is shown.
                try {
                    startActivity(
                        Intent().apply {
                            data = TERMS_AND_CONDITIONS_URL.toUri()
                            action = Intent.ACTION_VIEW
                        }
                    )
                } catch (e: ActivityNotFoundException) {
                    toast(getString(R.string.could_not_load_image))
                    Timber.tag("IntentBuilderError").e("${e.message}")
                }
            }
        }
        // Same handling as the terms link, with PRIVACY_POLICY_URL and the same fallback toast.
        binding.tvPrivacy.setOnClickListener {
            requireContext().run {
                try {
                    startActivity(
                        Intent().apply {
                            data = PRIVACY_POLICY_URL.toUri()
                            action = Intent.ACTION_VIEW
                        }
                    )
                } catch (e: ActivityNotFoundException) {
                    toast(getString(R.string.could_not_load_image))
                    Timber.tag("IntentBuilderError").e("${e.message}")
                }
            }
        }
    }

    /**
     * Public, and called after every plan change: from initViews, both option clicks, setupView
     * and bindObservers. It reads each option's checked state and restyles it, and leaves which
     * option is checked as it was.
     */
    fun setPlanSelected(binding: IapAfterOnboardingBinding) {
        // The title animation plays only while no product details are loaded; once plans exist,
        // the static title shows.
        if (viewModel.billingClient?.productWithProductDetails?.value?.isNotEmpty() == true) {
            binding.ivTitleGif.pause()
            binding.ivTitleGif.gone()
            binding.tvTitlePlaceholder.visible()
        } else {
            binding.ivTitleGif.play()
            binding.ivTitleGif.visible()
            binding.tvTitlePlaceholder.gone()
        }

        // Each option's style follows its own checked flag, so both can look selected or both
        // unselected.
        val isMonthlyChecked = binding.tvMonthly.isChecked


        // A selected option gets 3 dp top and bottom margins, and an unselected one 5 dp.
        binding.tvMonthly.setUpPackage(
            isSelected = isMonthlyChecked,
            verticalMargin = if (isMonthlyChecked) dpToPx(3) else dpToPx(5),
            horizontalMargin = 0,
            textSize = if (isMonthlyChecked) 8F else 8F,
            backgroundResId = if (isMonthlyChecked)RFontAppearance.weekly_off_drw else  R.drawable.weekly_off_drw,
            colorsResId = if (isMonthlyChecked) RFontAppearance.weekly_admyn_text else R.color.weekly_adhyn_text_false
        )


        val isYearChecked = binding.tvAnnually.isChecked

        // Same margin rule as the monthly option, at 14 sp.
        binding.tvAnnually.setUpPackage(
            isSelected = isYearChecked,
            verticalMargin = if (isYearChecked) dpToPx(3) else dpToPx(5),
            horizontalMargin = if (isYearChecked) dpToPx(5) else dpToPx(5),
            textSize = if (isYearChecked) 14F else 14F,
            backgroundResId = if (isYearChecked) RFontAppearance.weekly_off_drw else R.drawable.weekly_off_drw,
            colorsResId = if (isYearChecked) RFontAppearance.weekly_admyn_text else R.color.weekly_adhyn_text_false
        )
    }

    /**
     * Applies the checked state, margins, text size in sp, background and text colour to one plan
     * option.
     */
    private fun TextView.setUpPackage(
        isSelected: Boolean,
        verticalMargin: Int,
        horizontalMargin: Int,
        textSize: Float,
        @DrawableRes backgroundResId: Int,
        @ColorRes colorsResId: Int
    ) {
        // isChecked is set to the state the caller read, so this call keeps it as it is.
        isChecked = isSelected
        (layoutParams as ConstraintLayout.LayoutParams).run {
            // Only the top and bottom margins change; start and end are left as they were.
            updateMargins(
                top = verticalMargin, bottom = verticalMargin,
            )
        }
        // COMPLEX_UNIT_SP makes the size follow the user's font scale as well as the screen
        // density.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        setBackgroundResource(
            backgroundResId
        )
        setTextColor(context.colorAttr(colorsResId))


    }

    fun updatePlanView(
        binding: IapAfterOnboardingBinding,
        plans: DiscountPlan,
        isYearlyPlan: Boolean = false
    ) {

            // The shown price leaves out the currency, and stays empty when the plan has no
            // product details.
            binding.tvPricing.text = plans?.getProductDetails()?.getPlanPriceWithoutCurrency(plans.skuId)
                ?.let { getFormatPrice(it.toDouble()) }
        }

    // Counts down in one-second steps, showing hours, minutes and seconds as two digits each
    private fun createCountDownTimer(
        millisInFuture: Long,
        tvHours: TextView,
        tvMinutes: TextView,
        tvSeconds: TextView
    ): CountDownTimer = object : CountDownTimer(millisInFuture, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // 3,600,000 ms per hour; hours are not wrapped, so 90,061,000 ms shows 25 hours, 01
            // minute and 01 second.
            val hours = millisUntilFinished / 3600000
            // Divides down to whole minutes, then keeps the remainder under 60, so 3,725,000 ms
            // gives 62 % 60 = 2.
            val minutes = millisUntilFinished / 60000 % 60
            // Divides down to whole seconds, then keeps the remainder under 60, so 3,725,000 ms
            // gives 3,725 % 60 = 5.
            val seconds = millisUntilFinished / 1000 % 60
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale, so the two-digit
            // fields stay the same width.
            tvHours.text = String.format(Locale.ENGLISH, "%02d", hours)
            tvMinutes.text = String.format(Locale.ENGLISH, "%02d", minutes)
            tvSeconds.text = String.format(Locale.ENGLISH, "%02d", seconds)
        }

        // onFinish can fire without a final tick at zero, so the fields are reset to 00 here
        // explicitly.
        override fun onFinish() {
            tvHours.text = "00"
            tvMinutes.text = "00"
            tvSeconds.text = "00"
        }
    }

    /**
     * The product Continue buys; set from the checked option's SKU when plans arrive, and by the
     * option clicks.
     */
    var productDetails: ProductDetails? = null

    /**
     * Started first from initViews, so product updates and billing results are observed for as
     * long as the dialog's lifecycle lasts.
     */
    private fun bindObservers(binding: IapAfterOnboardingBinding) {
        // Same scope as lifecycleScope; this outer coroutine ends up collecting billingResult,
        // while the product collector runs as its child.
        lifecycle.coroutineScope.launch {
            // The product collector runs in its own coroutine; collect never returns for a
            // continuing flow, so inlining it would keep the billingResult collector below from
            // ever starting.
            lifecycleScope.launch {
                viewModel.billingClient.productWithProductDetails.collect { map ->
                    withContext(Main) {
                        isAlive {
                            // Unlike setupView, this keeps the whole map, so billingPlans may also
                            // hold products other than the two discount plans.
                            billingPlans = map
                            // Only the checked tab picks productDetails; if its SKU is missing
                            // from the map, the previous value is kept.
                            if (binding.tvAnnually.isChecked)
                                map[premiumPlan.discountPlan1.skuId]?.let {
                                    productDetails = it
                                }
                            // Checked after the annual test, so when both options are checked the
                            // monthly product is the one kept.
                            if (binding.tvMonthly.isChecked)
                                map[premiumPlan.discountPlan2.skuId]?.let {
                                    productDetails = it
                                }
                            setPlanSelected(binding)
                            updatePlanView(
                                binding,
                                if (binding.tvAnnually.isChecked) premiumPlan.discountPlan1 else premiumPlan.discountPlan2,
                                binding.tvAnnually.isChecked
                            )
                        }
                    }
                }
            }
            // onEach logs every result before the when below, so results that match no branch are
            // only logged.
            viewModel.billingResult
                .onEach {
                    Timber.tag("SubscriptionDialog2024").i("bindObservers: $it")
                }.collect {
                    // Each new billing result cancels any pending completion job, so only the
                    // latest result can finish a purchase.
                    purchaseJob?.cancel()

                    // Branches are tried in order and the first match wins, so one branch at most
                    // handles each result.
                    when {
                        purchased(it) -> {
                            Timber.tag("SubscriptionDialog2024").i("bindObservers: purchased check")
                            // Completion runs on Main because it updates the UI, and the job is
                            // kept so a later result can cancel it.
                            purchaseJob = launch(Main) {
                                Timber.tag("SubscriptionDialog2024").i("bindObservers: purchased check purchaseCompleted")
                                purchaseCompleted()
                            }
                        }

                        // A cancelled purchase only closes the dialog; the listener is not
                        // notified.
                        purchaseCanceled(it) -> onBackPress()
                        // Store unavailable is the only billing result that both closes the dialog
                        // and reports to the listener.
                        playStoreConnectionUnavailable(it) -> {

                            // The dialog is closed before the listener hears
                            // PLAY_STORE_UNAVAILABLE.
                            onBackPress()
                            listener?.onClaimClick(SubscriptionStatus.PLAY_STORE_UNAVAILABLE)
                            Timber.tag("SubscriptionDialog2024").i("bindObservers: bindObservers Play Store Unavailable")
                        }
                    }
                }
        }

    }
}
