/*
 * Shows a bottom sheet built from DeleteMultipleBookmarkBinding through InflaterFunction and
 * rounds the top of its background. It wires two buttons: cancel only dismisses, while delete
 * first notifies the listener, if one is set, and then dismisses.
 */
package app.dialog

import app.ui.binding.DeleteMultipleBookmarkBinding

import com.brateRen.core.base.BaseBottomSheetFragment

import com.galvonor.view.curveFromTop16sdp
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

class DeleteBookmarkDialog : BaseBottomSheetFragment<DeleteMultipleBookmarkBinding>(InflaterFunction) {
    public override fun DeleteMultipleBookmarkBinding.bindViews() {
        ivBgView.curveFromTop16sdp()
    }

    public override fun DeleteMultipleBookmarkBinding.bindListeners() {
        tvCancel.setSmartClickListener(onClick = {
            dismiss()
        })
        tvDelete.setSmartClickListener(onClick = {
            listener?.onBottomSheetCallback(click = DialogAction.CancelAction)
            dismiss()
        })
    }

    companion object {
        @JvmStatic
        fun getInstance(): DeleteBookmarkDialog {
            // Each call builds a new dialog; no instance is cached.
            return DeleteBookmarkDialog()
        }
    }
}
