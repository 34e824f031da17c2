/*
 * Bottom sheet that asks the user to allow notifications and reports the decision to a listener as
 * a BottomSheetEvent.Operation. Each of the three buttons logs an analytics event, marks the
 * choice as delivered, notifies the listener and dismisses the sheet. onDismiss then reports
 * CLOSED only when no button has done so, so each dismissal yields at most one callback. The
 * listenerChoiceDelivered flag is reset when the views are bound and after each dismissal.
 */
package app.notifpermission

import android.app.Activity
import android.content.DialogInterface
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.ui.binding.BottomSheetNotifPermissionBinding
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.StyleResources
import com.galvonor.view.curveFromTop16sdp
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

class NotifPermissionBottomSheet :
    BaseBottomSheetFragment<BottomSheetNotifPermissionBinding>(BottomSheetNotifPermissionBinding::inflate) {
    /**
     * True once a button has sent its choice, so onDismiss does not send a second CLOSED event.
     */
    private var listenerChoiceDelivered = false
    override fun BottomSheetNotifPermissionBinding.bindListeners() {
        ivClose.setSmartClickListener {
            logEvent(AnalyticsEvent.BS_NOTIF_PERMISSION.underscore(AnalyticsEvent.CLOSED), 1, FlowCategory.APPS_FLOW)
            // Set before dismiss() so the resulting onDismiss skips its own CLOSED callback.
            listenerChoiceDelivered = true
            val hostActivity: Activity? = activity
            if (hostActivity != null) {
                try {
                    // The listener is only called while the host activity is alive; exceptions
                    // inside the try are printed, and the sheet still dismisses.
                    if (!hostActivity.isFinishing && !hostActivity.isDestroyed) {
                        listener?.onBottomSheetCallback(BottomSheetEvent.Operation("CLOSED"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            dismiss()
        }
        tvAskMeLater.setSmartClickListener {
            logEvent(AnalyticsEvent.BS_NOTIF_PERMISSION.underscore(AnalyticsEvent.LATER_CLICKED), 1, FlowCategory.APPS_FLOW)
            listenerChoiceDelivered = true
            val hostActivity: Activity? = activity
            if (hostActivity != null) {
                try {
                    if (!hostActivity.isFinishing && !hostActivity.isDestroyed) {
                        listener?.onBottomSheetCallback(BottomSheetEvent.Operation("LATER_CLICKED"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            dismiss()
        }
        tvAllowPerm.setSmartClickListener {
            logEvent(AnalyticsEvent.BS_NOTIF_PERMISSION.underscore(AnalyticsEvent.ALLOW_CLICKED), 1, FlowCategory.APPS_FLOW)
            listenerChoiceDelivered = true
            val hostActivity: Activity? = activity
            if (hostActivity != null) {
                try {
                    if (!hostActivity.isFinishing && !hostActivity.isDestroyed) {
                        listener?.onBottomSheetCallback(BottomSheetEvent.Operation("ALLOW_CLICKED"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            dismiss()
        }
    }

    override fun BottomSheetNotifPermissionBinding.bindViews() {
        // Reset on each binding so a stale flag cannot suppress the fallback CLOSED event.
        listenerChoiceDelivered = false
        ivBgView.curveFromTop16sdp()
        logEvent(AnalyticsEvent.BS_NOTIF_PERMISSION.underscore(AnalyticsEvent.SHOWN), 1, FlowCategory.APPS_FLOW)
    }

    override fun getTheme(): Int = StyleResources.AppBottomSheetDialogTransparentTheme

    /**
     * Example: dismissing without tapping any button leaves the flag false, so the listener
     * receives Operation("CLOSED"); tapping Allow first sets it true, so only ALLOW_CLICKED is
     * sent.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // Dismissed without a button choice counts as closed
        if (!listenerChoiceDelivered) {
            val hostActivity: Activity? = activity
            if (hostActivity != null) {
                try {
                    if (!hostActivity.isFinishing && !hostActivity.isDestroyed) {
                        listener?.onBottomSheetCallback(BottomSheetEvent.Operation("CLOSED"))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Cleared before super.onDismiss so the next showing starts with no delivered choice.
        listenerChoiceDelivered = false
        super.onDismiss(dialog)
    }

    companion object {
        @JvmStatic
        fun newInstance(): NotifPermissionBottomSheet = NotifPermissionBottomSheet()
    }
}
