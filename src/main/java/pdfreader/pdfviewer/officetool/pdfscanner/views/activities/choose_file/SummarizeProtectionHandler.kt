/*
 * Handles the protection check for the file picked for summarizing. It records the page count and
 * rejects files over the page limit with a toast. Otherwise it asks for a password, opens the
 * summarize sheet, or reports a corrupt file.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import app.res.StringResources
import com.galvonor.utils.format
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.AdsUtils
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import android.util.Log

internal fun ChooseFileActivity.summarizeProtectionHandler(result: Pair<ProtectionType, Int>) {
    AdsUtils.hide(binding.includedProgressLayout.progressParent)
    // The count is stored before the limit check, so it is kept even for a rejected file.
    pageNumber = result.second
    // The limit is checked before the protection type, so an oversized protected file is rejected
    // without a password prompt.
    if (result.second > MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC) {
        // The limit fills the %d placed between the two localized strings.
        val errFilePages = (getString(StringResources.err_file_pages) + " %d " + getString(StringResources.pages)).format(MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC)
        this.customErrorToast(errFilePages)
        return
    }
    when (result.first) {
        ProtectionType.PASSWORD_PROTECTED -> {
            Log.i("ChooseFileActivity", "onDialogCallback: PasswordBottomSheet $fileToSummarize")
            PasswordDialog.getInstance("SUMMARIZE", fileToSummarize).show(supportFragmentManager, "PasswordBottomSheet")
        }

        ProtectionType.NOT_PROTECTED -> {
            openSummarizeBottomSheet()
        }

        ProtectionType.CORRUPTED -> {
            CorruptFileDialog.getInstance(fileToSummarize).show(supportFragmentManager, null)
        }
    }
}
