/*
 * Callable that routes a protection-check result for the fragment's fileToSummarize: it stores the
 * numeric second value as pageNumber, then opens the summarize sheet, a password dialog or a
 * corrupt-file dialog by protection type.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import com.brateRen.core.enums.ProtectionType
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog

class ProtectionResultHandler(
    private val fragment: FileListingFragment,
    private val result: Pair<ProtectionType, Number>,
    private val adShown: Boolean
) {

    operator fun invoke() {
        // toInt truncates any fractional Number, so 12.0 becomes 12.
        fragment.pageNumber = result.second.toInt()
        when (result.first) {
            ProtectionType.NOT_PROTECTED -> fragment.openSummarizeBottomSheet(adShown = adShown)
            ProtectionType.PASSWORD_PROTECTED -> {
                // "SUMMARIZE" ties the password dialog to the summarize flow; both dialogs use the
                // child fragment manager, so they belong to this fragment.
                PasswordDialog.getInstance(
                    "SUMMARIZE",
                    fragment.fileToSummarize
                ).show(fragment.childFragmentManager, "PasswordDialog")
            }

            ProtectionType.CORRUPTED ->
                CorruptFileDialog
                    .getInstance(fragment.fileToSummarize)
                    .show(fragment.childFragmentManager, null)
        }
    }
}
