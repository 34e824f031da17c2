/*
 * Handles the protection check for a file chosen for splitting. The pair carries the protection
 * type and a page count. After hiding the progress overlay, it does one of four things: asks for a
 * password, opens the split tool, warns that a one-page file cannot be split, or shows the
 * corrupt-file dialog.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import android.util.Log
import app.res.StringResources
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.AdsUtils
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.DocumentLaunchBuilder
import app.model2.AnalyticsEvent
import app.model2.FlowCategory

internal fun ChooseFileActivity.protectionResultHandler2(result: Pair<ProtectionType, Int>, model: PdfModel) {
    AdsUtils.hide(binding.includedProgressLayout.progressParent)
    when (result.first) {
        ProtectionType.PASSWORD_PROTECTED -> {
            Log.i("ChooseFileActivity", "onDialogCallback: PasswordBottomSheet 1360")
            PasswordDialog.getInstance("SPLIT", pdfModel = model).show(supportFragmentManager, "PasswordBottomSheet")
        }

        ProtectionType.NOT_PROTECTED -> {
            // Splitting needs at least two pages: a count of 2 launches the tool, while 1 or 0
            // shows the alert.
            if (result.second > 1) {
                // The event name joins the current tool type with the split event, and is logged
                // with this screen's counter before launch.
                AdsUtils.logEvent(AdsUtils.underscore(mIntentData.toolType, AnalyticsEvent.SPLIT), pdfToolsViewModel.getScreenCounter("CHOOSE_FILE"), FlowCategory.APPS_FLOW)
                // A null path is passed on as an empty string.
                DocumentLaunchBuilder(this.weakReference(), toolType = "SPLIT", path = model.mAbsolute_path.orEmpty()).startActivity()
            } else {
                this.customErrorToast(StringResources.split_one_page_pdf_alert)
            }
        }

        ProtectionType.CORRUPTED -> {
            CorruptFileDialog.getInstance(model.mAbsolute_path.toString()).show(supportFragmentManager, null)
        }
    }
}
