/*
 * Handles the protection check for a file chosen for the current tool. After hiding the progress
 * overlay, each of the three protection types opens a dialog. Unprotected and corrupted files get
 * the corrupt-file dialog, and protected files get the password dialog.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import android.util.Log
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.AdsUtils
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

internal fun ChooseFileActivity.toolProtectionHandler(result: Pair<ProtectionType, Int>, model: PdfModel) {
    AdsUtils.hide(binding.includedProgressLayout.progressParent)
    when (result.first) {
        ProtectionType.NOT_PROTECTED -> {
            // This branch also passes the protection type to the dialog, which the corrupted
            // branch does not.
            CorruptFileDialog.getInstance(model.mAbsolute_path.toString(), result.first).show(supportFragmentManager, null)
        }

        ProtectionType.PASSWORD_PROTECTED -> {
            Log.i("ChooseFileActivity", "onDialogCallback: PasswordBottomSheet 1584")
            PasswordDialog.getInstance(mIntentData.toolType, model.mAbsolute_path!!, pdfModel = model).show(supportFragmentManager, "PasswordBottomSheet")
        }

        ProtectionType.CORRUPTED -> {
            CorruptFileDialog.getInstance(model.mAbsolute_path.toString()).show(supportFragmentManager, null)
        }
    }
}
