/*
 * Checks whether a PDF is protected, using the given password, and passes the result to
 * PrintFileCoroutine. The instance invoke starts the check. Its callback calls the companion
 * invoke, which launches on the activity's main scope because PrintFileCoroutine is suspending and
 * shows toasts and dialogs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import com.brateRen.core.enums.ProtectionType
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedPdfFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

class ProtectionCheckCoroutine(
    private val activity: ChooseFileActivity,
    private val pdfModel: PdfModel,
    private val password: String
) {
    operator fun invoke() {
        // The !! throws NullPointerException before any check starts if the path is null; the
        // callback receives the protection type paired with an Int.
        activity.isProtectedPdfFile(pdfModel.mAbsolute_path!!, password) { protectionInfo ->
            ProtectionCheckCoroutine.invoke(activity, pdfModel, password, protectionInfo)
        }
    }

    companion object {
        // Handles the protection check result on the main thread.
        operator fun invoke(
            activity: ChooseFileActivity,
            pdfModel: PdfModel,
            password: String,
            protectionInfo: Pair<ProtectionType, Int>
        ) {
            activity.launchMain {
                PrintFileCoroutine(
                    protectionInfo = protectionInfo,
                    activity = activity,
                    pdfModel = pdfModel,
                    password = password
                ).invoke()
            }
        }
    }
}
