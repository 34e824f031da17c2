/*
 * Acts on a file's protection result for the print action. Only an unprotected file is logged,
 * printed and flagged for a rating prompt. A password-protected file gets an error toast, and a
 * corrupted one gets the corrupt-file dialog. Only the first element of protectionInfo picks the
 * branch.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.brateRen.core.utils.AdsUtils
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.printFile
import com.brateRen.core.utils.toast
import app.res.StringResources
import com.brateRen.core.enums.ProtectionType

class PrintFileCoroutine(
    private val protectionInfo: Pair<ProtectionType, Int>,
    private val activity: ChooseFileActivity,
    private val pdfModel: PdfModel,
    private val password: String,
) {
    suspend operator fun invoke() {
        when (protectionInfo.first) {
            ProtectionType.NOT_PROTECTED -> {
                AdsUtils.logEvent(
                    AdsUtils.underscore(activity.mIntentData.toolType, AnalyticsEvent.PRINT),
                    activity.pdfToolsViewModel.getScreenCounter("CHOOSE_FILE"),
                    FlowCategory.APPS_FLOW
                )
                // The !! on name and path throws NullPointerException if either is null, so this
                // branch needs both to be set; the password is passed through unchanged.
                activity.printFile(
                    fileName = pdfModel.mFile_name!!,
                    absolutePath = pdfModel.mAbsolute_path!!,
                    password = password
                )
                activity.pdfToolsViewModel.shouldShowRating(true)
            }

            ProtectionType.PASSWORD_PROTECTED -> {
                activity.toast(StringResources.text_error_password)
            }

            ProtectionType.CORRUPTED -> {
                // Calling toString() on a null path gives the text "null" instead of throwing.
                CorruptFileDialog.getInstance(pdfModel.mAbsolute_path.toString())
                    .show(activity.supportFragmentManager, null)
            }
        }
    }
}
