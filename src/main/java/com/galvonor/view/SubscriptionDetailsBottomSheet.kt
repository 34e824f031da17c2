/*
 * Bottom sheet that shows the subscription details text in one of two layouts and logs when it is
 * shown and closed. newInstance stores the layout choice and callback in the companion before
 * creating the fragment, onCreateView picks the binding from that choice, and onViewCreated wires
 * the buttons. Each button invokes the callback only if callbackInvoked is still false, sets that
 * flag, then closes the sheet through onBackPress. onDismiss invokes the callback only while the
 * flag is false, so a button tap and the dismissal that follows do not both invoke it.
 */
package com.galvonor.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import callbacks.ActionCallback
import com.galvonor.utils.FlowSource
import com.galvonor.utils.BillingEvent
import com.galvonor.utils.fromHtml
import com.galvonor.utils.logEvent
import com.galvonor.utils.underscore
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brateRen.core.utils.AdsUtils
import app.billing.databinding.DetailsDialogBinding
import app.billing.databinding.SubscriptionDetailsNewBinding
import app.res.StringResources

class SubscriptionDetailsBottomSheet : BottomSheetDialogFragment() {


    /**
     * Holds one of the two concrete bindings behind the common ViewBinding type, and is nulled in
     * onDestroyView so the views are not kept after the view is torn down.
     */
    private var binding: ViewBinding? = null
    /**
     * Set only by the button handlers and read in onDismiss.
     */
    private var callbackInvoked = false  // Track if callback was already called

    companion object {
        const val TAG = "SubscriptionDetailsBottomSheet"
        /**
         * These companion fields are shared by every instance, so the last newInstance call
         * decides the layout and callback that any sheet created afterwards reads.
         */
        private var layoutType = 0
        private var callback: ActionCallback? = null

        @JvmStatic
        fun newInstance(
            layout: Int = 0,
            actionCallback: ActionCallback? = null
        ): SubscriptionDetailsBottomSheet {
            // Inside the companion, this refers to the companion object, so this assigns the
            // shared field.
            this.layoutType = layout
            callback = actionCallback
            return SubscriptionDetailsBottomSheet()
        }
    }

    /**
     * The return type is narrowed to BottomSheetDialog, which is what the superclass creates, so
     * the cast holds.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The listener runs once the dialog is shown, when the design_bottom_sheet container
        // exists, and clears that container's background so only the inflated layout's own
        // background is drawn.
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = (di as? BottomSheetDialog)
            val bottomSheet = bottomSheetDialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            bottomSheet?.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Choose the correct binding based on layoutType

        binding = if (layoutType == 0) {
            // layoutType 0 selects DetailsDialogBinding, and any other value, for example 1,
            // selects SubscriptionDetailsNewBinding.
            DetailsDialogBinding.inflate(inflater, container, false)
        } else {
            SubscriptionDetailsNewBinding.inflate(inflater, container, false)
        }

        // The event name joins PREMIUM_DETAILS_DIALOG and SHOWN through underscore, and it is
        // logged each time the view is created.
        logEvent(
            BillingEvent.PREMIUM_DETAILS_DIALOG.underscore(
                BillingEvent.SHOWN
            ), 88, FlowSource.APPS_FLOW
        )


        return binding?.root

    }

    /**
     * Inside the AdsUtils.isAlive block, which hands over an activity, dismisses while still
     * added, then also removes the fragment with commitAllowingStateLoss so the removal is
     * committed even after the activity has saved its state.
     */
    fun onBackPress() {

        AdsUtils.isAlive(this) { activity ->
            if (this.isAdded) {
                dismiss()
            }
            (activity as? AppCompatActivity)?.supportFragmentManager
                ?.beginTransaction()
                ?.remove(this)
                ?.commitAllowingStateLoss()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared companion callback, so any instance reading it afterwards finds null.
        callback = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        logEvent(
            BillingEvent.PREMIUM_DETAILS_DIALOG.underscore(
                BillingEvent.CLOSED
            ), 88, FlowSource.APPS_FLOW
        )
        // onDismiss runs for any dismissal, so this guard keeps the callback from firing a second
        // time after a button already invoked it.
        if (!callbackInvoked) {
            callback?.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With cancelable off, back presses and taps outside the sheet do not dismiss it, leaving
        // the buttons as the way to close.
        isCancelable = false

        // The when smart-casts binding to the concrete type inflated in onCreateView, and binding
        // is null only before onCreateView or after onDestroyView.
        binding?.let { binding ->

            // Handle different binding types explicitly
            when (binding) {
                is DetailsDialogBinding -> {
                    // Existing dialog binding

                    binding.tvDescription.text =
                        fromHtml(getString(StringResources.subscription_details_description))
                    // After the first tap the flag is set, so later taps skip the callback and
                    // only close the sheet.
                    binding.tvPositive.setOnClickListener {
                        // Invoke callback and mark that it's been called
                        if (!callbackInvoked) {
                            callback?.invoke()
                            callbackInvoked = true
                        }
                        onBackPress()
                    }

                }

                is SubscriptionDetailsNewBinding -> {
                    // New layout binding

                    binding.tvDescriptionNew.text =
                        fromHtml(getString(StringResources.subscription_details_description))
                    // The same run-once rule as the older layout's positive button, sharing the
                    // one callbackInvoked flag.
                    binding.btnGotIt.setOnClickListener {
                        // Invoke callback and mark that it's been called
                        if (!callbackInvoked) {
                            callback?.invoke()
                            callbackInvoked = true
                        }
                        onBackPress()
                    }
                    // The close icon behaves like btnGotIt, so closing also counts as
                    // acknowledging and runs the callback once.
                    binding.ivClose.setOnClickListener {
                        // Invoke callback and mark that it's been called
                        if (!callbackInvoked) {
                            callback?.invoke()
                            callbackInvoked = true
                        }
                        onBackPress()
                    }

                }
            }
        }
    }
}
