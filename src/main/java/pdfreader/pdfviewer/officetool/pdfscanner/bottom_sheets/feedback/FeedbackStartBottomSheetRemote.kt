/*
 * Shows the same survey prompt as FeedbackStartBottomSheet, bound to its own layout, and also
 * stops an outside touch from cancelling it. Skip runs onBackPress, which calls the base handling
 * and then onCloseOrLater; Next dismisses first and then calls onAllow. setListeners stores both
 * callbacks in plain fields and returns the sheet for chaining. They must therefore be set on each
 * new instance, and they are absent after the sheet is recreated.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.feedback

import androidx.annotation.Keep
import com.brateRen.core.base.BaseBottomSheetFragment
import pdfreader.pdfviewer.officetool.pdfscanner.StyleResources
import app.ui.binding.StartSurveyRemoteBinding as SheetStartSurveyRemoteBinding
import com.galvonor.view.curveFromTop16sdp
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

@Keep
class FeedbackStartBottomSheetRemote :
    BaseBottomSheetFragment<SheetStartSurveyRemoteBinding>(SheetStartSurveyRemoteBinding::inflate) {

    private var onAllow: (() -> Unit)? = null
    private var onCloseOrLater: (() -> Unit)? = null


    override fun getTheme(): Int = StyleResources.AppBottomSheetDialogTransparentTheme

    override fun onBackPress() {
        super.onBackPress()
        onCloseOrLater?.invoke()
    }

    override fun SheetStartSurveyRemoteBinding.bindViews() {
        dialog?.setCanceledOnTouchOutside(false)
        ivBg.curveFromTop16sdp()
    }

    override fun SheetStartSurveyRemoteBinding.bindListeners() {
        btnSkip.setSmartClickListener { onBackPress() }
        btnNext.setSmartClickListener {
            dismiss()
            onAllow?.invoke()
        }
    }


    companion object {

        fun newInstance(): FeedbackStartBottomSheetRemote {
            return FeedbackStartBottomSheetRemote()
        }
    }

    fun setListeners(
            onAllow: (() -> Unit)? = null,
            onCloseOrLater: (() -> Unit)? = null,
    ) = apply {
        this.onAllow = onAllow
        this.onCloseOrLater = onCloseOrLater
    }
}
