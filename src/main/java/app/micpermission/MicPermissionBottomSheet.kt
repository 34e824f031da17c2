/*
 * Shows a bottom sheet asking for microphone permission. Only the allow button reports a result;
 * remind-later and close just dismiss the sheet.
 */
package app.micpermission

import com.brateRen.core.base.BaseBottomSheetFragment
import app.ui.binding.BottomSheetMicrophonePermissionBinding as LayoutBottomSheetMicrophonePermissionBinding
import com.galvonor.view.curveFromTop16sdp
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

class MicPermissionBottomSheet : BaseBottomSheetFragment<LayoutBottomSheetMicrophonePermissionBinding>(LayoutBottomSheetMicrophonePermissionBinding::inflate) {

    companion object {
        @JvmStatic
        fun getInstance(): MicPermissionBottomSheet {
            return MicPermissionBottomSheet()
        }
    }

    override fun LayoutBottomSheetMicrophonePermissionBinding.bindViews() {
        ivBgView.curveFromTop16sdp()
    }

    override fun LayoutBottomSheetMicrophonePermissionBinding.bindListeners() {
        // Remind-later sends no result, so callers cannot tell it apart from closing.
        tvRemindMeLater.setSmartClickListener {
            dismiss()
        }

        tvAllow.setSmartClickListener {
            // The result is sent before dismiss() and is dropped when no listener is set.
            listener?.onBottomSheetCallback(PermissionResult.AllowPermission)
            dismiss()
        }

        ivClose.setSmartClickListener {
            dismiss()
        }

    }

}
