/*
 * A bottom sheet with a single button. A click on it goes through the same back-press path as the
 * system back, so the base class closes the sheet and onClose is reported the same way however it
 * is dismissed.
 */
package survey

import androidx.annotation.Keep
import com.brateRen.core.base.BaseBottomSheetFragment
import pdfreader.pdfviewer.officetool.pdfscanner.StyleResources
import app.ui.binding.FeedbackSubmittedSheetBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

/**
 * Thank-you sheet shown after survey feedback was submitted; closing it, by the button or by back,
 * reports onClose.
 */
@Keep
class FeedbackSubmitBottomSheet :
    BaseBottomSheetFragment<FeedbackSubmittedSheetBinding>(FeedbackSubmittedSheetBinding::inflate) {

    /**
     * Null until setListeners supplies it; while null, closing still works and nothing is
     * reported.
     */
    private var onClose: (() -> Unit)? = null

    override fun getTheme(): Int = StyleResources.AppBottomSheetDialogTransparentTheme

    override fun onBackPress() {
        super.onBackPress()
        onClose?.invoke()
    }

    override fun FeedbackSubmittedSheetBinding.bindListeners() {
        btnNext.setSmartClickListener { onBackPress() }
    }

    companion object {
        fun newInstance(): FeedbackSubmitBottomSheet = FeedbackSubmitBottomSheet()
    }

    /**
     * Returns this sheet so it chains after newInstance(); a second call replaces the callback,
     * and a call with no argument clears it.
     */
    fun setListeners(onClose: (() -> Unit)? = null) = apply { this.onClose = onClose }
}
