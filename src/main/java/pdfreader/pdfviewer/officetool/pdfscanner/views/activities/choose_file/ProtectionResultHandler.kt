/*
 * Routes a file once its protection check is done. It hides the progress overlay and stores the
 * page count on the activity. It then rejects files above the page limit with an error toast, or
 * dispatches on the protection type to the edit flow, a password dialog or a corrupted-file
 * dialog.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import android.util.Log
import app.res.StringResources
import com.galvonor.utils.format
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.AdsUtils
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast

internal fun protectionResultHandler(
    activity: ChooseFileActivity,
    pair: Pair<ProtectionType, Int>,
    pdfModel: PdfModel
) {
    AdsUtils.hide(activity.binding.includedProgressLayout.progressParent)
    // The page count is stored before the limit check, so it is set even when the file is
    // rejected.
    activity.pageNumber = pair.second
    // Documents with more than 100 pages are rejected
    if (pair.second > 100) {
        val text = (activity.getString(StringResources.err_file_pages) + " %d").format(100)
        activity.customErrorToast(text)
        return
    }

    when (pair.first) {
        ProtectionType.NOT_PROTECTED -> {
            activity.performEdit(pair.second, pdfModel)
        }

        ProtectionType.PASSWORD_PROTECTED -> {
            Log.i("ChooseFileActivity", "onDialogCallback: PasswordBottomSheet 1789")
            PasswordDialog.getInstance("EDIT", pdfModel = pdfModel).show(
                activity.supportFragmentManager, "PasswordBottomSheet"
            )
        }

        ProtectionType.CORRUPTED -> {
            // A null path reaches the dialog as an empty string, because orEmpty replaces null.
            activity.safeShowDialog(pdfModel.mAbsolute_path.orEmpty())
        }
    }
}
