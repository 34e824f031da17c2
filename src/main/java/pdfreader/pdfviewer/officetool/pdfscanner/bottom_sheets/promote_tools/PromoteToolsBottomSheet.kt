package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.promote_tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brateRen.core.utils.BottomSheetListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

/**
 * Offers the tools that can be run on a file just made (edit, split, lock, merge). A tap reports a
 * PromoteToolClick to the parent fragment or host activity (as its BottomSheetListener) and closes
 * the sheet.
 */
class PromoteToolsBottomSheet : BottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): PromoteToolsBottomSheet = PromoteToolsBottomSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.promote_tools_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapOf(
            R.id.tvEditPdf to "EDIT_PDF",
            R.id.tvSplitPdf to "SPLIT_PDF",
            R.id.tvLockPdf to "LOCK",
            R.id.tvMergePdf to "MERGE"
        ).forEach { (id, type) ->
            view.findViewById<View>(id).setSmartClickListener {
                (parentFragment as? BottomSheetListener ?: activity as? BottomSheetListener)
                    ?.onBottomSheetCallback(PromoteToolClick(type))
                dismiss()
            }
        }
    }
}
