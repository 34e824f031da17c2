/*
 * Shows a bottom sheet where the user reports a chat answer by picking a reason, logs analytics
 * events tagged with an origin string, and on a valid submit notifies the listener and closes.
 * newInstance stores the origin in the fragment arguments, onViewBindingCreated reads it back into
 * from, and bindViews logs the shown event. Reason changes toggle the details field, and submit
 * validates the choice before logging exactly one reason event.
 */
package app.report

import android.os.Bundle
import android.view.View
import app.model2.AnalyticsEvent
import app.res.StringResources
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.AdsUtils
import app.ui.binding.ChatReportSheetBinding as LayoutBottomSheetChatReportBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.textString
import com.brateRen.core.utils.toast

class ChatReportBottomSheet : BaseBottomSheetFragment<LayoutBottomSheetChatReportBinding>(LayoutBottomSheetChatReportBinding::inflate) {
    /**
     * Origin tag passed with every analytics event; it stays "pdf_chat" when no argument is
     * supplied.
     */
    private var from: String = "pdf_chat"

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        // Missing arguments and a missing key both fall back to the same default.
        from = arguments?.getString("from") ?: "pdf_chat"
    }

    override fun LayoutBottomSheetChatReportBinding.bindListeners() {
        cancelButton.setSmartClickListener { onCancelClicked(it) }

        reportReasonsGroup.setOnCheckedChangeListener { _, _ ->
            onReasonChecked()
        }

        submitButton.setSmartClickListener { onSubmitClicked(this@bindListeners, it) }
    }

    override fun LayoutBottomSheetChatReportBinding.bindViews() {
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.CHAT_REPORT, AnalyticsEvent.SHOWN),
            from
        )
    }

    private fun LayoutBottomSheetChatReportBinding.onReasonChecked() {
        // Only the "other" reason reveals the details field; picking any other reason hides it,
        // closes the keyboard and clears typed text so old details are not logged later.
        detailsInputLayout.showIf(reasonOther.isChecked)

        if (!reasonOther.isChecked) {
            reportReasonsGroup.hideKeyboard()
            reportDetails.text?.clear()
        } else {
            reportReasonsGroup.showKeyboard()
            detailsInputLayout.requestFocus()
            detailsInputLayout.isFocusable = true
            detailsInputLayout.isFocusableInTouchMode = true
            // The scroll target is the cancel button's bottom edge plus the scroll view's bottom
            // padding, which brings the newly shown input and the buttons into view.
            val scrollAmount = cancelButton.bottom + nestedScrollView.paddingBottom
            nestedScrollView.smoothScrollTo(0, scrollAmount)
        }
    }

    private fun onCancelClicked(view: View) {
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.CHAT_REPORT, AnalyticsEvent.CANCELLED),
            from
        )
        dismiss()
    }

    private fun onSubmitClicked(binding: LayoutBottomSheetChatReportBinding, view: View) {
        // A reason must be picked first, and "other" then needs non-blank details; either failure
        // shows a toast and returns early, leaving the sheet open with nothing logged.
        if (binding.reportReasonsGroup.checkedRadioButtonId == View.NO_ID) {
            toast(StringResources.error_select_reason)
            return
        }

        if (binding.reasonOther.isChecked && binding.reportDetails.textString().isBlank()) {
            toast(StringResources.error_details_required)
            return
        }

        // Only the "other" event carries the typed details, joined with the origin; the other two
        // reasons log the origin alone.
        when (binding.reportReasonsGroup.checkedRadioButtonId) {
            binding.reasonInaccurate.id -> {
                AdsUtils.logEvent(
                    AdsUtils.underscore(AnalyticsEvent.CHAT_REPORT, AnalyticsEvent.REPORTED_INACCURATE),
                    from
                )
            }
            binding.reasonOffensive.id -> {
                AdsUtils.logEvent(
                    AdsUtils.underscore(AnalyticsEvent.CHAT_REPORT, AnalyticsEvent.REPORTED_OFFENSIVE),
                    from
                )
            }
            binding.reasonOther.id -> {
                AdsUtils.logEvent(
                    AdsUtils.underscore(AnalyticsEvent.CHAT_REPORT, AnalyticsEvent.REPORTED_OTHER),
                    AdsUtils.doubleUnderscore(binding.reportDetails.textString(), from)
                )
            }
        }

        toast(StringResources.report_submitted)
        // An offensive report sends OffensiveReportIcon, and every other reason sends
        // HideReportIcon; with no listener set, nothing is sent.
        listener?.onBottomSheetCallback(
            if (binding.reasonOffensive.isChecked) ReportIcon.OffensiveReportIcon else ReportIcon.HideReportIcon
        )
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(from: String = "pdf_chat"): ChatReportBottomSheet =
            ChatReportBottomSheet().apply {
                // The origin is kept in the arguments Bundle, so it is restored if the fragment is
                // recreated.
                arguments = Bundle().apply { putString("from", from) }
            }
    }
}
