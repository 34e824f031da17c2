package survey

import android.content.DialogInterface
import app.ui.binding.FeedbackSubmittedSheetBinding
import com.brateRen.core.base.BaseBottomSheetFragment
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

/**
 * The thank-you sheet shown after a remote feedback survey is submitted. Its button closes it; the
 * listener set by the caller runs whenever the sheet goes away.
 */
class FeedbackSubmitBottomSheet :
    BaseBottomSheetFragment<FeedbackSubmittedSheetBinding>(FeedbackSubmittedSheetBinding::inflate) {
    private var onClose: (() -> Unit)? = null

    fun setListeners(onClose: () -> Unit) = apply { this.onClose = onClose }

    override fun FeedbackSubmittedSheetBinding.bindListeners() {
        btnNext.setSmartClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onClose?.invoke()
    }

    companion object {
        @JvmStatic
        fun newInstance() = FeedbackSubmitBottomSheet()
    }
}
