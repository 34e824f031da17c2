/*
 * Finishes a successful unlock after the original file is deleted: the model is marked not
 * protected, then the file list is refreshed on the main thread.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.log
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.withMain

suspend fun logDeleteSuccessCoroutine(pdfModel:PdfModel, activity:ChooseFileActivity){
    log("LockLogs", "success deleted: ${pdfModel.oldFileName}")

    pdfModel.apply {
        // Changes the caller's model in place, so the next log shows it already unprotected.
        this.isProtected = Pair(ProtectionType.NOT_PROTECTED,0)
    }
    log("LockLogs", "onSuccess: $pdfModel")
    withMain{refreshListCoroutine(activity)}
}
