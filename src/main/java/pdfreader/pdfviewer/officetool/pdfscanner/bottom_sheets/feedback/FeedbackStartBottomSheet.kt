/*
 * Shows a survey prompt as a bottom sheet with a curved top image and two actions. Skip goes
 * through onBackPress, which runs the base back handling and then onCloseOrLater; Next dismisses
 * the sheet and then runs onAllow. Callers attach both callbacks with setListeners, which returns
 * the same sheet for chaining. The callbacks are plain fields, so a recreated sheet has none and
 * its actions only close it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.feedback

import androidx.annotation.Keep
import com.brateRen.core.base.BaseBottomSheetFragment
import pdfreader.pdfviewer.officetool.pdfscanner.StyleResources
import app.ui.binding.StartSurveyBinding as SheetStartSurveyBinding
import com.galvonor.view.curveFromTop16sdp
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

@Keep
class FeedbackStartBottomSheet :
    BaseBottomSheetFragment<SheetStartSurveyBinding>(SheetStartSurveyBinding::inflate) {

    private var onAllow: (() -> Unit)? = null
    private var onCloseOrLater: (() -> Unit)? = null


    override fun getTheme(): Int = StyleResources.AppBottomSheetDialogTransparentTheme

    override fun onBackPress() {
        super.onBackPress()
        onCloseOrLater?.invoke()
    }

    override fun SheetStartSurveyBinding.bindViews() {
        ivBg.curveFromTop16sdp()
    }

    override fun SheetStartSurveyBinding.bindListeners() {
        btnSkip.setSmartClickListener { onBackPress() }
        btnNext.setSmartClickListener {
            dismiss()
            onAllow?.invoke()
        }
    }


    companion object {

        fun newInstance(): FeedbackStartBottomSheet {
            return FeedbackStartBottomSheet()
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
