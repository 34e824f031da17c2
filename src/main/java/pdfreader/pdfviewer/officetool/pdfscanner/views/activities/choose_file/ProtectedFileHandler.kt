/*
 * Hides the progress overlay, then sends a file to the dialog that matches its protection type,
 * shown on the activity's fragment manager. Unlike PrintFileCoroutine, it logs nothing and never
 * prints.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.AdsUtils
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog

class ProtectedFileHandler(
    private val activity: ChooseFileActivity,
    private val protectionInfo: Pair<ProtectionType, Int>,
    private val pdfModel: PdfModel,
) {
    operator fun invoke() {
        AdsUtils.hide(activity.binding.includedProgressLayout.progressParent)
        // The PASSWORD_PROTECTED branch opens the password sheet, while NOT_PROTECTED opens the
        // corrupt file dialog with the type passed along.
        when (protectionInfo.first) {
            ProtectionType.PASSWORD_PROTECTED -> {
                AdsUtils.hide(activity.binding.includedProgressLayout.progressParent)
                // The sheet receives the current tool type and the PdfModel, and it is shown under
                // the tag PasswordBottomSheet so it can be found by that tag.
                val fragment = PasswordDialog.getInstance(
                    activity.mIntentData.toolType,
                    pdfModel = pdfModel
                )
                fragment.show(activity.supportFragmentManager, "PasswordBottomSheet")
            }

            ProtectionType.NOT_PROTECTED -> {
                // This two-argument getInstance also passes the protection type, while the
                // CORRUPTED branch below uses the one-argument form; both turn a null path into
                // the text "null".
                CorruptFileDialog.getInstance(
                    pdfModel.mAbsolute_path.toString(),
                    protectionInfo.first
                ).show(activity.supportFragmentManager, null)
            }

            ProtectionType.CORRUPTED -> {
                CorruptFileDialog.getInstance(
                    pdfModel.mAbsolute_path.toString()
                ).show(activity.supportFragmentManager, null)
            }
        }
    }
}
