/*
 * Shows a discounted subscription offer in a bottom sheet and passes its price and purchase clicks
 * to a PurchaseCallback. newInstance puts the plan, percent and full price into the arguments but
 * keeps ProductDetails in a companion field. onCreate reads the arguments back and records the
 * plan pair as viewed in shared preferences. onCreateView picks one of two layouts by plan type,
 * and onViewCreated sends the result to the matching bindViews and bindListeners overloads. The
 * callback must be set before the view is created, because bindViews reports the price to it right
 * away.
 */
package com.galvonor.view

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.viewbinding.ViewBinding
import app.billing.databinding.LimitedOffersBottomSheetBinding
import app.billing.databinding.ProModeBottomSheetBinding
import app.res.StringResources
import com.android.billingclient.api.ProductDetails
import com.galvonor.utils.fromHtml
import com.galvonor.utils.format
import com.galvonor.utils.hide
import com.galvonor.utils.toOfferToken
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.DiscountPlan
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.PlanPercent
import com.brateRen.core.DiscountPlanIds
import com.brateRen.core.DiscountPlansViewed
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.DeviceInfo
import com.brateRen.core.utils.LocaleHelper
import org.koin.android.ext.android.inject
import java.util.Locale

class DiscountBottomSheet : BottomSheetDialogFragment() {

    /**
     * Holds one of two generated bindings. It is typed as ViewBinding so that onViewCreated can
     * pick the overloads by its runtime type.
     */
    private var binding: ViewBinding? = null
    private var onDialogEvent: PurchaseCallback? = null
    private val sharedPreferencesManager: SharedPreferencesManager by inject()
    /**
     * These three defaults stay in use only when onCreate finds no matching argument.
     */
    private var planPercent = PlanPercent()
    private var discountPlan = DiscountPlan()
    private var fullPrice = ""

    companion object {

        /**
         * Kept in the companion rather than in the arguments, so every instance shares the value
         * from the latest newInstance call, and a later call replaces it for sheets already open.
         */
        private var productDetails: ProductDetails? = null
        private const val TAG: String = "DiscountBottomSheet"
        /**
         * Set to true in onStart and to false in onDismiss. It is shared by all instances.
         */
        var isShowing = false
        fun newInstance(
            discountPlan: DiscountPlan,
            productDetail: ProductDetails,
            planPercent: PlanPercent,
            fullPrice: String
        ): DiscountBottomSheet {
            Log.i(TAG, "onCreate: $fullPrice")
            productDetails = productDetail
            val fragment = DiscountBottomSheet()
            val bundle = Bundle()
            bundle.putParcelable("discountPlan", discountPlan)
            bundle.putParcelable("planPercent", planPercent)
            bundle.putString("fullPrice", fullPrice)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Returns the same sheet so the call can be chained after newInstance.
     */
    fun setOnDialogEventClickListener(onDialogEvent: PurchaseCallback): DiscountBottomSheet =
        apply {
            this.onDialogEvent = onDialogEvent
        }

    /**
     * Removes itself on the first layout pass so it runs once. It then caps the sheet at 0.6 times
     * the second value from getScreenWidthHeight and expands it. For example, 2000 gives a
     * maxHeight of 1200.
     */
    private val bottomSheetListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view?.let { rootView ->
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val dialog = dialog as BottomSheetDialog
                val bottomSheet =
                    dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? View
                bottomSheet?.let { sheet ->
                    val behavior = BottomSheetBehavior.from(sheet)
                    val height = AdsUtils.getScreenWidthHeight(sheet.context).second * 0.6
                    behavior.maxHeight = height.toInt()
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the empty default, which makes bindViews hide the old price.
        fullPrice = arguments?.getString("fullPrice") ?: fullPrice
        // On API 33 and above, both values are read with the typed getParcelable instead of the
        // deprecated one. The defaults from construction are kept when arguments are
        // missing.
        planPercent = if (DeviceInfo.isAndroid13OrTiramisu()) {
            arguments?.getParcelable("planPercent", PlanPercent::class.java) ?: planPercent
        } else {
            arguments?.getParcelable("planPercent") ?: planPercent
        }
        discountPlan = if (DeviceInfo.isAndroid13OrTiramisu()) {
            arguments?.getParcelable("discountPlan", DiscountPlan::class.java) ?: discountPlan
        } else {
            arguments?.getParcelable("discountPlan") ?: discountPlan
        }
        // The saved list is copied into a mutable one. The plan pair is appended and saved only
        // when it is absent, so reopening the same offer stores no duplicate and skips the write.
        val discountPlansViewedList =
            sharedPreferencesManager.discountPlansViewed.list.toMutableList()
        val plansViewed = DiscountPlanIds(discountPlan.skuId, planPercent.skuId)
        if (discountPlansViewedList.contains(plansViewed).not()) {
            discountPlansViewedList.add(plansViewed)
            sharedPreferencesManager.setDiscountPlansViewed(
                DiscountPlansViewed(discountPlansViewedList)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Sets the default locale and this fragment's resources to the language from LocaleHelper
        // before inflating. The layout text and later getString calls then resolve in that
        // language.
        context?.let {
            val locale = Locale(LocaleHelper.getLanguage(it))
            Locale.setDefault(locale)
            val config = Configuration(resources.configuration)
            config.setLocale(locale)
            resources.updateConfiguration(config, resources.displayMetrics)
        }

        // Type 2 selects the pro-mode layout; any other type, including the default plan's, gets
        // the limited-offers layout.
        binding = if (discountPlan.type == 2) {
            ProModeBottomSheetBinding.inflate(inflater, container, false)
        } else {
            LimitedOffersBottomSheetBinding.inflate(inflater, container, false)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Switching on a local copy allows the smart cast. If binding is null, neither branch
        // matches and nothing is bound.
        when (val binding = binding) {
            is LimitedOffersBottomSheetBinding -> {
                bindViews(binding)
                bindListeners(binding)
            }

            is ProModeBottomSheetBinding -> {
                bindViews(binding)
                bindListeners(binding)
            }
        }
    }

    private fun bindViews(binding: ProModeBottomSheetBinding) = with(binding) {
        tvTitle.text = fromHtml(resources.getString(StringResources.step_into_pro))
        // Appends "ly" unless info already contains it, then adds " Plan" before passing the text
        // to capitalizeFirstLetter. For example, "month" becomes "monthly Plan" and "weekly" stays
        // "weekly Plan".
        tvDiscountPercent.text = AdsUtils.capitalizeFirstLetter(
            discountPlan.info + (if (discountPlan.info.contains("ly")) "" else "ly") + " Plan",
        )
        btnSubscribe.text = discountPlan.subscribeBtnText
        // Counts the offer details whose offerId is non-null. The result is null when
        // productDetails or its offer list is null.
        val hasOffer = productDetails?.subscriptionOfferDetails?.count { it.offerId != null }
        productDetails?.subscriptionOfferDetails?.let {
            if (it.isNotEmpty()) {
                // Only the pricing phases of the first offer detail are read.
                it[0]?.pricingPhases?.pricingPhaseList?.let { pricingPhase ->
                    if (fullPrice.isNotEmpty()) {
                        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                        tvOldPrice.text = "%s".format(fullPrice)
                    } else {
                        tvOldPrice.hide()
                    }

                    // With at least one offer, for example hasOffer 1, phase index 1 is shown and
                    // reported. With 0 or null, index 0 is used. The literal applies only when
                    // formattedPrice is null.
                    if ((hasOffer != null && hasOffer > 0)) {
                        tvNewPrice.text = pricingPhase[1]?.formattedPrice ?: "Rs 7,000"
                        // Hands the price in micros and its currency code to the caller, which
                        // does not otherwise see the chosen phase.
                        onDialogEvent?.setProductDetails(
                            pricingPhase[1].priceAmountMicros,
                            pricingPhase[1].priceCurrencyCode,
                        )
                    } else {
                        tvNewPrice.text = pricingPhase[0]?.formattedPrice ?: "Rs 7,000"
                        onDialogEvent?.setProductDetails(
                            pricingPhase[0].priceAmountMicros,
                            pricingPhase[0].priceCurrencyCode,
                        )
                    }
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = view
        view?.let {
            it.viewTreeObserver?.addOnGlobalLayoutListener(bottomSheetListener)
        }
        return super.onCreateDialog(savedInstanceState).apply {
            // Consumes only the back key's ACTION_UP and dismisses. Every other key event returns
            // false and falls through to the dialog's default handling.
            setOnKeyListener { _, keyCode, event ->
                // Check if the back key is pressed
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        onBackPress()
                        return@setOnKeyListener true
                    }
                }
                false
            }
        }
    }

    /**
     * Dismissing leads to onDismiss, which clears isShowing and notifies the callback.
     */
    fun onBackPress() {
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        isShowing = true
    }

    /**
     * Runs for every dismissal, whether from the close icon or the back key, so the callback
     * always hears of it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing = false
        onDialogEvent?.onDismissClickListener()
    }

    private fun bindViews(binding: LimitedOffersBottomSheetBinding) = with(binding) {
        // The limited-offers sheet ignores outside touches and cancel requests. That leaves the
        // close icon and the back-key listener as ways out, since the key listener sees events
        // before the dialog's own handling.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        ivPermissionBG.curveFromTop16sdp()
        // Inserts planPercent.percent into the off_price string and renders the result as HTML.
        tvPercentOff.text = fromHtml(resources.getString(
            StringResources.off_price,
            planPercent.percent,
        ))
        tvDiscountPercent.text = AdsUtils.capitalizeFirstLetter(
            discountPlan.info + (if (discountPlan.info.contains("ly")) "" else "ly") + " Plan",
        )
        // Uses subscribeBtnText when it is non-empty, otherwise the claim_now string.
        val claimText = discountPlan.subscribeBtnText?.takeIf { it.isNotEmpty() }
            ?: this@DiscountBottomSheet.getString(StringResources.claim_now)
        // Any text containing "claim" or "continue", in any case, is replaced by the localized
        // claim_now or continue_now string, so "Claim Offer" shows claim_now. Other text is shown
        // as given.
        btnSubscribe.text = claimText.let {
            when {
                it.contains("claim", true) -> this@DiscountBottomSheet.getString(StringResources.claim_now)
                it.contains("continue", true) -> this@DiscountBottomSheet.getString(StringResources.continue_now)
                else -> it
            }
        }

        Log.i(TAG, "bindViews: $productDetails")

        // Counts the offers by the same rule as the pro-mode sheet and picks the same phase index
        // below.
        val hasOffer = productDetails?.subscriptionOfferDetails?.count { it.offerId != null }
        productDetails?.subscriptionOfferDetails?.let { offerDetails ->
            Log.i(TAG, "bindViews: hasOffer == $hasOffer === offerDetails $offerDetails")
            offerDetails.run {
                if (isNotEmpty()) {
                    this[0]?.pricingPhases?.pricingPhaseList?.let { pricingPhase ->
                        Log.i(TAG, "bindViews: pricingPhaseList $pricingPhase")
                        if (fullPrice.isNotEmpty()) {
                            tvOldPrice.paintFlags =
                                tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            tvOldPrice.text = "%s".format(fullPrice)
                        } else {
                            tvOldPrice.hide()
                        }

                        // A positive offer count selects phase index 1 and anything else selects
                        // index 0, matching the pro-mode binding.
                        if ((hasOffer != null && hasOffer > 0)) {
                            tvNewPrice.text = pricingPhase[1]?.formattedPrice ?: "Rs 7,000"
                            onDialogEvent?.setProductDetails(
                                pricingPhase[1].priceAmountMicros,
                                pricingPhase[1].priceCurrencyCode
                            )
                        } else {
                            tvNewPrice.text = pricingPhase[0]?.formattedPrice ?: "Rs 7,000"
                            onDialogEvent?.setProductDetails(
                                pricingPhase[0].priceAmountMicros,
                                pricingPhase[0].priceCurrencyCode
                            )
                        }
                    }
                }
            }
        }

    }


    private fun bindListeners(binding: ProModeBottomSheetBinding) = with(binding) {
        // Starts a purchase with the shared productDetails, a null argument, the host activity and
        // the token from toOfferToken. Nothing happens if productDetails is null or the context is
        // not an Activity.
        btnSubscribe.setOnClickListener {
            productDetails?.let { sku ->
                (context as? Activity)?.let { activity ->
                    onDialogEvent?.buy(
                        sku, null, activity, sku.toOfferToken(),
                    )
                }
            }
        }
        // Closes through dismiss, so onDismiss still notifies the callback.
        ivCancel.setOnClickListener { dismiss() }
    }

    /**
     * Wires the same purchase and close actions as the pro-mode overload, for the limited-offers
     * layout.
     */
    private fun bindListeners(binding: LimitedOffersBottomSheetBinding) = with(binding) {
        btnSubscribe.setOnClickListener {
            productDetails?.let { sku ->
                (context as? Activity)?.let { activity ->
                    onDialogEvent?.buy(
                        sku, null, activity, sku.toOfferToken(),
                    )
                }
            }
        }
        ivCancel.setOnClickListener { dismiss() }
    }
}
