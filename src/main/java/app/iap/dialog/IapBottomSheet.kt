/*
 * Shows a Firebase in-app card message in a bottom sheet and logs analytics events when it is
 * shown, closed or continued. getInstance must set message and callbacks before the sheet is
 * shown. bindViews fills the views from the card and stores its "activity" data value in
 * intentActivity, which both click listeners log and which the continue button passes to
 * openIapAction. onStart reports an impression through callbacks, or dismisses the sheet when
 * callbacks was never set.
 */
package app.iap.dialog

import app.model2.AnalyticsEvent.CLOSED
import app.model2.AnalyticsEvent.CONTINUE
import app.model2.AnalyticsEvent.IAM_BS
import app.model2.AnalyticsEvent.SHOWN
import app.ui.binding.BottomsheetIapBinding
import com.bumptech.glide.Glide
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.AdsUtils.underscore
import com.brateRen.core.utils.logEvent
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.InAppMessage
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

/**
 * Bottom sheet that shows a Firebase in-app card message (type 0) and opens the screen its action
 * names, like IapDialog.
 */
class IapBottomSheet : BaseBottomSheetFragment<BottomsheetIapBinding>(BottomsheetIapBinding::inflate) {
    companion object {
        @JvmStatic
        fun getInstance(
            message: InAppMessage,
            callbacks: FirebaseInAppMessagingDisplayCallbacks
        ): IapBottomSheet = IapBottomSheet().apply {
            this.message = message
            this.callbacks = callbacks
        }
    }

    private lateinit var message: InAppMessage
    private lateinit var callbacks: FirebaseInAppMessagingDisplayCallbacks
    private var intentActivity: String? = null

    override fun BottomsheetIapBinding.bindViews() {
        (message as? CardMessage)?.let {
            titleText.text = it.title.text
            descText.text = it.body?.text
            // With no button text on the primary action, the label is empty.
            tvContinue.text = it.primaryAction.button?.text?.text ?: ""
            Glide.with(pdfIcon).load(it.portraitImageData?.imageUrl).into(pdfIcon)
            // Null when the card has no data map or no "activity" key; the events then carry an
            // empty string.
            intentActivity = it.data?.get("activity")
            logEvent(underscore(IAM_BS, SHOWN), intentActivity ?: "")
        }
    }

    override fun BottomsheetIapBinding.bindListeners() {
        btnClose.setSmartClickListener {
            logEvent(underscore(IAM_BS, CLOSED), intentActivity ?: "")
            dismiss()
        }
        tvContinue.setSmartClickListener {
            logEvent(underscore(IAM_BS, CONTINUE), intentActivity ?: "")
            requireActivity().openIapAction(intentActivity)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Recreated by the system (rotation, process death), it has no message to show.
        if (!::callbacks.isInitialized) return dismissAllowingStateLoss()
        callbacks.impressionDetected()
    }
}
