/*
 * Shows a bottom sheet that promotes a shortcut and reports the user's choice back through the
 * base class's listener. Each button sends a ShortcutAction.Operation with a fixed string,
 * "CLOSE", "TRY_AGAIN" or "CREATE_SHORTCUT", then dismisses the sheet. Showing the sheet and
 * pressing back only log analytics events. The listener is nullable, so with none attached the
 * choice is dropped but the sheet still closes.
 */
package app.shortcut

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.StyleResources
import app.ui.binding.ShortcutSheetBinding as LayoutBottomSheetShortcutBinding
import com.galvonor.view.curveFromTop16sdp
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

class ShortcutBottomSheet :
    BaseBottomSheetFragment<LayoutBottomSheetShortcutBinding>(LayoutBottomSheetShortcutBinding::inflate) {

    companion object {
        @JvmStatic
        fun newInstance(): ShortcutBottomSheet {
            return ShortcutBottomSheet()
        }
    }

    override fun getTheme(): Int {
        return StyleResources.AppBottomSheetDialogTransparentTheme
    }

    override fun LayoutBottomSheetShortcutBinding.bindViews() {
        isAlive {
            ivBgView.curveFromTop16sdp()

            // Tapping outside does not close the sheet, so it leaves only through a button or a
            // back press.
            dialog?.setCanceledOnTouchOutside(false)

            logEvent(
                AnalyticsEvent.PROMOTE_SHORTCUT.underscore(
                    AnalyticsEvent.SHOWN
                ), 1, FlowCategory.APPS_FLOW
            )
        }
    }

    /**
     * Logs the back press after the base handling, and no Operation is sent to the listener from
     * here.
     */
    override fun onBackPress() {
        super.onBackPress()

        logEvent(
            AnalyticsEvent.PROMOTE_SHORTCUT.underscore(
                AnalyticsEvent.BACK_PRESSED
            ), 1, FlowCategory.APPS_FLOW
        )
    }

    override fun LayoutBottomSheetShortcutBinding.bindListeners() {
        // Close is the only button that logs no analytics event before reporting its choice.
        imgClose.setSmartClickListener {
            listener?.onBottomSheetCallback(ShortcutAction.Operation("CLOSE"))
            dismiss()
        }
        tvShortcutTryLater.setSmartClickListener {
            logEvent(
                AnalyticsEvent.PROMOTE_SHORTCUT.underscore(
                    AnalyticsEvent.CANCELLED
                ), 1, FlowCategory.APPS_FLOW
            )
            listener?.onBottomSheetCallback(ShortcutAction.Operation("TRY_AGAIN"))
            dismiss()
        }
        tvCreateShortcut.setSmartClickListener {
            logEvent(
                AnalyticsEvent.PROMOTE_SHORTCUT.underscore(
                    AnalyticsEvent.APPLIED
                ), 1, FlowCategory.APPS_FLOW
            )
            listener?.onBottomSheetCallback(ShortcutAction.Operation("CREATE_SHORTCUT"))
            dismiss()
        }
    }
}
