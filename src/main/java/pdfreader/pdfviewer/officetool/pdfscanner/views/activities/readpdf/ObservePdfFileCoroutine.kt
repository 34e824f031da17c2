/*
 * Watches the stored record for filePath, tied to the activity's lifecycle, and handles each
 * emission. It copies the open counter and shortcut flag into the activity's pdfModel, then
 * decides whether to show the shortcut sheet.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.log

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

internal class ObservePdfFileCoroutine(
    private val activity: ReadPdfFileActivity,
    private val filePath: String
) {
    operator fun invoke() {
        activity.readPdfViewModel.getPdfFileByPath(filePath)
            .observe(activity) { pdfModel -> handleModelLoaded(pdfModel, activity) }
    }

    companion object {
        fun handleModelLoaded(pdfModel: PdfModel?, activity: ReadPdfFileActivity) {

            log("ReadPdfModel", "$pdfModel}")
            // With no stored record, the counter defaults to 1 and the shortcut flag to false.
            activity.pdfModel.fileOpenCounter = (pdfModel?.fileOpenCounter ?: 1)
            activity.pdfModel.isShortcutBsShow = (pdfModel?.isShortcutBsShow ?: false)

            // Online, the sheet appears only when no interstitial has been shown and none is
            // loaded. Offline, only the protection check applies.
            if (activity.isInternetConnected()) {
                if (!activity.readPdfViewModel.isInterstitialAdShown && activity.readPdfViewModel.interstitialAd == null) {
                    // A null isProtected compares unequal, so the sheet is not shown.
                    if (activity.pdfModel.isProtected?.first == ProtectionType.NOT_PROTECTED) {
                        activity.callShortCutBs()
                    }
                }
            } else {
                if (activity.pdfModel.isProtected?.first == ProtectionType.NOT_PROTECTED) {
                    activity.callShortCutBs()
                }
            }
        }
    }
}
