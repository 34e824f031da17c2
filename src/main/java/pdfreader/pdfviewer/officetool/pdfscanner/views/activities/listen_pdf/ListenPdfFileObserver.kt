/*
 * Watches the view model's record for one file path and, on each emission, copies its open counter
 * and shortcut flag into the activity's model, then decides whether to show the shortcut sheet.
 * Nothing happens until observeFile is called, and the activity is both the lifecycle owner and
 * the target of every write.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import androidx.lifecycle.Observer
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.log
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class ListenPdfFileObserver(private val activity: ListenPdfActivity, private val filePath: String) {

    fun observeFile() {
        activity.readPdfViewModel.getPdfFileByPath(filePath)
            .observe(activity, Observer {
                handlePdfModel(it, activity)
            })
    }

    private fun handlePdfModel(
        it: PdfModel?,
        activity: ListenPdfActivity
    ) {

        log("ReadPdfModel", "$it}")
        // A null record, such as a file not yet stored, starts the counter at 1 and leaves the
        // shortcut flag false.
        activity.pdfModel.fileOpenCounter = it?.fileOpenCounter ?: 1
        activity.pdfModel.isShortcutBsShow = it?.isShortcutBsShow == true

        val hasInternet = activity.isInternetConnected()
        val isFullScreenAdShow =
            activity.readPdfViewModel.isInterstitialAdShown || activity.readPdfViewModel.interstitialAd != null

        // Both branches require NOT_PROTECTED, and a null protection pair never matches. Online,
        // an interstitial that was shown or is loaded blocks the sheet; offline, nothing does.
        if (hasInternet && isFullScreenAdShow.not() && activity.pdfModel.isProtected?.first == ProtectionType.NOT_PROTECTED)
        {
            activity.callShortCutBs()
        } else if (hasInternet.not() && activity.pdfModel.isProtected?.first == ProtectionType.NOT_PROTECTED) {
            activity.callShortCutBs()
        }

    }
}
