/*
 * Promotional popup driven by a RemoteAdDetails parcel that openPromotionPopup puts in the
 * arguments and onCreate reads back. After the view exists, a posted task fills the labels from
 * promotionalBannerDetails and wires the claim button, close icon and back key. Each action is
 * logged with the promotion priority under the apps flow. onStart dims the window and hands sizing
 * to WindowUtils. A claim is forwarded to the listener given through onListenerAttached, which
 * must be set before the click to be notified.
 */
package com.galvonor.view

import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.billing.databinding.PromotionPopupBinding
import com.galvonor.utils.BillingEvent
import com.galvonor.utils.FlowSource
import com.galvonor.utils.WindowUtils
import com.galvonor.utils.formatString
import com.galvonor.utils.implementSpannableString
import com.galvonor.utils.logEvent
import com.galvonor.utils.underscore
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.brateRen.core.utils.DeviceInfo
import com.brateRen.core.utils.isAlive

class PromotionPopupDialog : BaseDialogFragment() {

    private var bindingPromotionPopup: PromotionPopupBinding? = null
    private var listener: ClaimClickListener? = null
    private var remoteAdDetails: RemoteAdDetails = RemoteAdDetails()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Android 13 and later use the typed getParcelable; older versions use the untyped call
        // with a safe cast. The trailing !! throws NullPointerException when the arguments are
        // missing or hold another type, so instances must come from openPromotionPopup.
        remoteAdDetails = if (DeviceInfo.isAndroid13OrTiramisu()) {
            arguments?.getParcelable("remoteAdDetails", RemoteAdDetails::class.java)
        } else {
            arguments?.getParcelable<Parcelable>("remoteAdDetails") as? RemoteAdDetails
        }!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        bindingPromotionPopup = PromotionPopupBinding.inflate(inflater, container, false)
        return bindingPromotionPopup?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting defers the setup to a later main-thread message, after the view is attached, and
        // the body runs through isAlive.
        view.post {
            isAlive {
                logEvent(
                    BillingEvent.PRO_DIALOG.underscore(BillingEvent.HOME_SCREEN)
                        .underscore(BillingEvent.SHOWN),
                    remoteAdDetails.promotionPriority,
                    FlowSource.APPS_FLOW,
                )

                // This replaces the key listener installed by the base onCreateDialog, so
                // onBackPress is not called here. The back release is only logged and consumed,
                // and the popup stays open.
                dialog?.setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                        logEvent(
                            BillingEvent.PRO_DIALOG.underscore(BillingEvent.HOME_SCREEN)
                                .underscore(BillingEvent.BACK_PRESSED),
                            remoteAdDetails.promotionPriority,
                            FlowSource.APPS_FLOW,
                        )
                        return@setOnKeyListener true
                    }
                    false
                }

                bindingPromotionPopup?.apply {
                    // The percentage is shown as its plain number, e.g. 30 becomes "30"; the
                    // percent sign comes from the next label.
                    lblPercentage.text = remoteAdDetails.promotionalBannerDetails.percentage.toString()
                    // In format syntax %% yields a literal percent sign, so this gives "%", a line
                    // break, then "OFF".
                    lblPercentageText.text = formatString("%%\n%s", "OFF")
                    lblSpecialDiscount.text =
                        remoteAdDetails.promotionalBannerDetails.title.implementSpannableString()
                    lblMessage.text =
                        remoteAdDetails.promotionalBannerDetails.message.implementSpannableString()
                    btnClaimNow.text =
                        remoteAdDetails.promotionalBannerDetails.titleButton.implementSpannableString()

                    btnClaimNow.setOnClickListener {
                        logEvent(
                            BillingEvent.PRO_DIALOG.underscore(BillingEvent.HOME_SCREEN)
                                .underscore(BillingEvent.CLAIM),
                            remoteAdDetails.promotionPriority,
                            FlowSource.APPS_FLOW,
                        )
                        // The listener is notified before dismissal; with no listener attached, a
                        // claim only logs and closes.
                        listener?.onClaimClick()
                        dismiss()
                    }

                    imgCross.setOnClickListener {
                        logEvent(
                            BillingEvent.PRO_DIALOG.underscore(BillingEvent.HOME_SCREEN)
                                .underscore(BillingEvent.CLOSED),
                            remoteAdDetails.promotionPriority,
                            FlowSource.APPS_FLOW,
                        )
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Window changes are made before super.onStart, because DialogFragment.onStart is what shows
     * the dialog.
     */
    override fun onStart() {
        isAlive { activity ->
            dialog?.window?.apply {
                // The dim amount runs from 0 (no dimming) to 1 (fully dark); 0.75 darkens most of
                // the screen behind the popup.
                setDimAmount(0.75f)
            }
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            WindowUtils.openCenterWindow(this, 0.0, 0.88, false)
        }
        super.onStart()
    }

    /**
     * Returns the fragment so the listener can be chained onto openPromotionPopup before showing.
     */
    fun onListenerAttached(listener: ClaimClickListener): DialogFragment = this.apply {
        this@PromotionPopupDialog.listener = listener
    }

    companion object {
        @JvmStatic
        fun openPromotionPopup(remoteAdDetails: RemoteAdDetails) = PromotionPopupDialog().apply {
            arguments = Bundle().apply {
                // The key must match the one onCreate reads; a mismatch makes onCreate throw.
                putParcelable("remoteAdDetails", remoteAdDetails)
            }
        }
    }
}
