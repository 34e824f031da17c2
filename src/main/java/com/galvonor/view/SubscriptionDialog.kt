/*
 * Shows a full-screen subscription offer as a dialog fragment and reports its closing through a
 * shared callback. getInstance puts the screen variant, the listener and a pending flag in static
 * state before the fragment is built. onCreateView inflates a host layout and replaces its
 * ViewStub with the old or new offer layout, picked by that variant, then wraps the result in a
 * binding. Once the view is posted, click listeners and view-model collectors are attached.
 * Product details from the view model make subscribe taps start a purchase, and a purchase event
 * or exit tap dismisses the dialog, which clears the pending flag and sends DISMISSED.
 */
package com.galvonor.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.ProductDetails
import com.facebook.shimmer.ShimmerFrameLayout

import utils.AppUtils

import bindings.SubscriptionBinding

import databinding.NewLayoutBinding
import databinding.OldLayoutBinding
import databinding.StubBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import pdfreader.pdfviewer.officetool.pdfscanner.R

import com.galvonor.utils.SubscriptionStatus as DialogResult

import billing.SubscriptionState

import viewmodel.SubscriptionViewModel

/**
 * Keeps shrinkers from removing or renaming this class. The constructor takes no arguments because
 * the fragment framework rebuilds fragments through a no-arg constructor. The screen variant and
 * listener are therefore passed through companion fields, not through the constructor.
 */
@Keep
class SubscriptionDialog() : DialogFragment() {

    /**
     * Holds the host root and its ViewStub. It is set in onCreateView before the stub is inflated
     * and read again to choose the layout, inflate it and return the root.
     */
    private var stubBinding: StubBinding? = null
    /**
     * Filled by the stub's inflate listener with either OldLayoutBinding or NewLayoutBinding. The
     * shown code assigns it but does not read it.
     */
    @JvmField
    var binding: SubscriptionBinding? = null
    /**
     * Scoped to this fragment through viewModels(), so it is created on first access and must only
     * be touched while the fragment is attached. In this class that happens in the posted setup
     * code.
     */
    val viewModel: SubscriptionViewModel by viewModels()
    /**
     * Latest product emitted by viewModel.productDetails. While it is still null, subscribe taps
     * do nothing.
     */
    @JvmField
    var productDetails: ProductDetails? = null

    /**
     * These fields are static, so all dialog instances share them. Each getInstance call
     * overwrites the variant and listener used by any dialog created afterwards.
     */
    companion object {
        /**
         * Screen variant. 0 selects layout_subscription_old with OldLayoutBinding, and any other
         * value, such as 1 or 2, selects layout_subscription_new with NewLayoutBinding.
         */
        @JvmField
        var subscriptionScreen = 0
        /**
         * Receives DISMISSED from the dismiss listener. It is invoked each time the dialog closes,
         * whether by the exit button, a purchase event or another dismissal.
         */
        @JvmField
        var callback: ((result: DialogResult) -> Unit)? = null

        /**
         * The shared state must be set before the returned fragment creates its view, because
         * onCreateView reads subscriptionScreen to choose the layout.
         */
        @JvmStatic
        fun getInstance(screen: Int, listener: ((result: DialogResult) -> Unit)): SubscriptionDialog {
            // Marks an offer as in progress. The dismiss listener in bindClickListeners sets it
            // back to false.
            SubscriptionState.pending = true
            subscriptionScreen = screen
            callback = listener
            return SubscriptionDialog()
        }
    }

    /**
     * Supplies the full-screen style that DialogFragment applies when it builds the dialog.
     */
    override fun getTheme(): Int {
        return R.style.FullScreenDialogTheme
    }

    /**
     * Looked up in the fragment's root view on first access and cached by lazy. requireView()
     * throws if this is read before onCreateView has returned, so it is only used from the posted
     * setup in onViewCreated.
     */
    private val btnExit: AppCompatImageView by lazy { requireView().findViewById(R.id.btnExit) }
    private val btnSubscribe: AppCompatButton by lazy { requireView().findViewById(R.id.btnSubscribe) }
    /**
     * Found through the host root, which after ViewStub.inflate() contains the inflated offer
     * layout. The lookup therefore reaches views that exist only in the old or new variant.
     */
    val tvDescription: TextView by lazy { requireView().findViewById(R.id.tvDescription) }
    val tvPriceDescription: AppCompatTextView by lazy { requireView().findViewById(R.id.tvPriceDescription) }
    val tvPriceTitle: AppCompatTextView by lazy { requireView().findViewById(R.id.tvPriceTitle) }
    val tvPrivacyPolicy: TextView by lazy { requireView().findViewById(R.id.tvPrivacyPolicy) }

    /**
     * Builds the whole view at once. Inflating the host, attaching the inflate listener, setting
     * the layout resource and calling inflate() must run in this order so that binding is assigned
     * before the method returns.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.layout_subscription, container, false)
        val inflatedViewId = R.id.viewStub
        // Fails fast with the resource name in the message if the host layout lacks the stub,
        // instead of failing later on a null view.
        val inflatedView = rootView.findViewById<ViewStub?>(inflatedViewId)
            ?: run {
                val missingId = rootView.resources.getResourceName(inflatedViewId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }

        // The cast throws ClassCastException unless the host layout's root is a ConstraintLayout.
        stubBinding = StubBinding(rootView as ConstraintLayout, inflatedView)
        // Binds the layout variant chosen by subscriptionScreen once the stub has been inflated
        inflatedView.setOnInflateListener { _, inflated ->
            if (subscriptionScreen == 0) {
                // The old variant checks 19 ids. Only six views are kept for OldLayoutBinding, and
                // the rest are looked up only so that a missing id throws a NullPointerException
                // naming it.
                val id1 = R.id.btnExit
                val view1 = inflated.findViewById<AppCompatImageView?>(id1)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id1)}")

                val id2 = R.id.btnSubscribe
                val view2 = inflated.findViewById<AppCompatButton?>(id2)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id2)}")

                val id3 = R.id.clBottom
                inflated.findViewById<ConstraintLayout?>(id3)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id3)}")

                val id4 = R.id.guideline
                inflated.findViewById<Guideline?>(id4)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id4)}")

                val id5 = R.id.ivBackground
                inflated.findViewById<AppCompatImageView?>(id5)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id5)}")

                val id6 = R.id.llCreateExcel
                inflated.findViewById<LinearLayout?>(id6)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id6)}")

                val id7 = R.id.llCreatePPT
                inflated.findViewById<LinearLayout?>(id7)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id7)}")

                val id8 = R.id.llCreatePdf
                inflated.findViewById<LinearLayout?>(id8)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id8)}")

                val id9 = R.id.llCreateWord
                inflated.findViewById<LinearLayout?>(id9)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id9)}")

                val id10 = R.id.tvCancelAnytime
                inflated.findViewById<TextView?>(id10)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id10)}")

                val id11 = R.id.tvCreateExcel
                inflated.findViewById<TextView?>(id11)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id11)}")

                val id12 = R.id.tvCreatePPT
                inflated.findViewById<TextView?>(id12)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id12)}")

                val id13 = R.id.tvCreatePdf
                inflated.findViewById<TextView?>(id13)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id13)}")

                val id14 = R.id.tvCreateWord
                inflated.findViewById<TextView?>(id14)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id14)}")

                val id15 = R.id.tvDescription
                val view3 = inflated.findViewById<TextView?>(id15)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id15)}")

                val id16 = R.id.tvPriceDescription
                val view4 = inflated.findViewById<AppCompatTextView?>(id16)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id16)}")

                val id17 = R.id.tvPriceTitle
                val view5 = inflated.findViewById<AppCompatTextView?>(id17)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id17)}")

                val id18 = R.id.tvPrivacyPolicy
                val view6 = inflated.findViewById<TextView?>(id18)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id18)}")

                val id19 = R.id.tvTitle
                inflated.findViewById<TextView?>(id19)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id19)}")

                // The cast requires the old layout's root to be a ConstraintLayout.
                binding = OldLayoutBinding(
                    rootView = inflated as ConstraintLayout,
                    btnExit = view1,
                    btnSubscribe = view2,
                    tvDescription = view3,
                    tvPriceDescription = view4,
                    tvPriceTitle = view5,
                    tvPrivacyPolicy = view6
                )
            } else {
                // The new variant checks 43 ids. Fifteen views are passed to NewLayoutBinding, and
                // the rest, including tvDescription, are only checked for presence.
                val id1 = R.id.btnExit
                val view1 = inflated.findViewById<AppCompatImageView?>(id1)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id1)}")

                val id2 = R.id.btnSubscribe
                val view2 = inflated.findViewById<AppCompatButton?>(id2)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id2)}")

                val id3 = R.id.clBottom
                inflated.findViewById<ConstraintLayout?>(id3)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id3)}")

                val id4 = R.id.clPrice
                inflated.findViewById<ConstraintLayout?>(id4)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id4)}")

                val id5 = R.id.gapViewPrice
                val view3 = inflated.findViewById<View?>(id5)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id5)}")

                val id6 = R.id.gapViewTop
                val view4 = inflated.findViewById<View?>(id6)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id6)}")

                val id7 = R.id.gapViewTryNow
                val view5 = inflated.findViewById<View?>(id7)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id7)}")

                val id8 = R.id.ic_crown
                inflated.findViewById<AppCompatImageView?>(id8)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id8)}")

                val id9 = R.id.ic_separator
                inflated.findViewById<AppCompatImageView?>(id9)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id9)}")

                val id10 = R.id.ivBackground
                inflated.findViewById<AppCompatImageView?>(id10)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id10)}")

                val id11 = R.id.ivImg2PdfEnd
                inflated.findViewById<AppCompatImageView?>(id11)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id11)}")

                val id12 = R.id.ivImg2PdfStart
                inflated.findViewById<AppCompatImageView?>(id12)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id12)}")

                val id13 = R.id.ivLockEnd
                inflated.findViewById<AppCompatImageView?>(id13)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id13)}")

                val id14 = R.id.ivLockStart
                inflated.findViewById<AppCompatImageView?>(id14)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id14)}")

                val id15 = R.id.ivMergeEnd
                inflated.findViewById<AppCompatImageView?>(id15)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id15)}")

                val id16 = R.id.ivMergeStart
                inflated.findViewById<AppCompatImageView?>(id16)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id16)}")

                val id17 = R.id.ivNoAdsEnd
                inflated.findViewById<AppCompatImageView?>(id17)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id17)}")

                val id18 = R.id.ivNoAdsStart
                inflated.findViewById<AppCompatImageView?>(id18)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id18)}")

                val id19 = R.id.iv_radio
                inflated.findViewById<AppCompatImageView?>(id19)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id19)}")

                val id20 = R.id.ivSplitEnd
                inflated.findViewById<AppCompatImageView?>(id20)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id20)}")

                val id21 = R.id.ivSplitStart
                inflated.findViewById<AppCompatImageView?>(id21)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id21)}")

                val id22 = R.id.ivTxt2PdfEnd
                inflated.findViewById<AppCompatImageView?>(id22)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id22)}")

                val id23 = R.id.ivTxt2PdfStart
                inflated.findViewById<AppCompatImageView?>(id23)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id23)}")

                val id24 = R.id.rlImg2Pdf
                inflated.findViewById<RelativeLayout?>(id24)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id24)}")

                val id25 = R.id.rlLock
                inflated.findViewById<RelativeLayout?>(id25)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id25)}")

                val id26 = R.id.rlMerge
                inflated.findViewById<RelativeLayout?>(id26)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id26)}")

                val id27 = R.id.rlNoAds
                inflated.findViewById<RelativeLayout?>(id27)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id27)}")

                val id28 = R.id.rlSplit
                inflated.findViewById<RelativeLayout?>(id28)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id28)}")

                val id29 = R.id.rlTxt2Pdf
                inflated.findViewById<RelativeLayout?>(id29)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id29)}")

                val id30 = R.id.shimmerSubscribe
                inflated.findViewById<ShimmerFrameLayout?>(id30)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id30)}")

                val id31 = R.id.tvCancelAnytime
                inflated.findViewById<TextView?>(id31)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id31)}")

                val id32 = R.id.tvDescription
                inflated.findViewById<TextView?>(id32)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id32)}")

                val id33 = R.id.tvPriceDescription
                val view7 = inflated.findViewById<AppCompatTextView?>(id33)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id33)}")

                val id34 = R.id.tvPriceTitle
                val view8 = inflated.findViewById<AppCompatTextView?>(id34)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id34)}")

                val id35 = R.id.tvPrivacyPolicy
                val view9 = inflated.findViewById<TextView?>(id35)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id35)}")

                val id36 = R.id.tvTitle
                inflated.findViewById<TextView?>(id36)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id36)}")

                val id37 = R.id.viewImg2Pdf
                val view10 = inflated.findViewById<View?>(id37)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id37)}")

                val id38 = R.id.viewLock
                val view11 = inflated.findViewById<View?>(id38)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id38)}")

                val id39 = R.id.viewMerge
                val view12 = inflated.findViewById<View?>(id39)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id39)}")

                val id40 = R.id.viewNoAds
                val view13 = inflated.findViewById<View?>(id40)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id40)}")

                val id41 = R.id.view_separator
                val view14 = inflated.findViewById<View?>(id41)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id41)}")

                val id42 = R.id.viewSplit
                val view15 = inflated.findViewById<View?>(id42)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id42)}")

                val id43 = R.id.viewTxt2Pdf
                val view16 = inflated.findViewById<View?>(id43)
                    ?: throw NullPointerException("Missing required view with ID: ${inflated.resources.getResourceName(id43)}")

                // The cast requires the new layout's root to be a ConstraintLayout.
                binding = NewLayoutBinding(
                    rootView = inflated as ConstraintLayout,
                    btnExit = view1,
                    btnSubscribe = view2,
                    gapViewPrice = view3,
                    gapViewTop = view4,
                    gapViewTryNow = view5,
                    tvPriceDescription = view7,
                    tvPriceTitle = view8,
                    tvPrivacyPolicy = view9,
                    viewImg2Pdf = view10,
                    viewLock = view11,
                    viewMerge = view12,
                    viewNoAds = view13,
                    viewSeparator = view14,
                    viewSplit = view15,
                    viewTxt2Pdf = view16
                )
            }
        }

        // The resource has to be set before inflate(), because inflate() reads it once and
        // replaces the stub in its parent. Calling inflate() again would throw, since the stub no
        // longer has a parent.
        stubBinding?.viewStub?.setLayoutResource(if (subscriptionScreen == 0) R.layout.layout_subscription_old else R.layout.layout_subscription_new)
        stubBinding?.viewStub?.inflate()

        // stubBinding was assigned above, so this returns the host root, which now holds the
        // inflated offer layout.
        return stubBinding?.rootView
    }
    /**
     * Called on each resume, after the dialog exists, so the window setup is reapplied whenever
     * the fragment comes back to the foreground. It is skipped when no dialog is present.
     */
    override fun onResume() {
        super.onResume()
        dialog?.let { AppUtils.setupWindow(it) }
    }

    /**
     * Setup is posted to the view's message queue, so it runs after onCreateView and after this
     * callback. By then requireView() used by the lazy fields is valid and the dialog has been
     * created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post {
            // Listeners are attached before the collectors start, so a purchase event can never
            // arrive before the dismiss listener that reports it is in place.
            AppUtils.runSafely(this) {
                bindClickListeners()
                bindObservers()
            }
        }
    }

    /**
     * Replaces the dialog's dismiss listener, which DialogFragment normally uses to learn of
     * dismissal. Calling super.onDismiss first keeps that handling before the pending flag is
     * cleared and the callback runs.
     */
    fun bindClickListeners() {
        dialog?.setOnDismissListener {
            super.onDismiss(it)
            SubscriptionState.pending = false
            callback?.invoke(DialogResult.DISMISSED)
        }
        // Logs the close event, then dismisses. Reporting DISMISSED is left to the dismiss
        // listener.
        btnExit.setOnClickListener {
            AppUtils.logEvent("PREMIUM_SCREEN", "CLOSED", true)
            dialog?.dismiss()
        }
        // Purchases start only after a product has been collected. requireActivity() supplies the
        // activity the view model needs to launch the purchase.
        btnSubscribe.setOnClickListener {
            AppUtils.runSafely(this) {
                productDetails?.let { details -> viewModel.launchPurchase(requireActivity(), details) }
            }
        }
    }

    /**
     * Each collect suspends for as long as its flow keeps going, so the two flows need separate
     * coroutines. With one coroutine, the second collect would not start until the first flow
     * completed. Both coroutines are tied to the fragment's lifecycleScope and run on the main
     * thread.
     */
    fun bindObservers() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Each emission replaces the stored product, so a subscribe tap always uses the most
            // recent details.
            viewModel.productDetails.collect { details ->
                productDetails = details
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            // Any emission closes the dialog, and the dismiss listener then reports DISMISSED.
            // Whether the purchase succeeded is not passed to the callback.
            viewModel.purchaseEvents.collect {
                dialog?.dismiss()
            }
        }
    }
}
