/*
 * After a delete succeeds, marks the model as not protected and shows the file-unlocked toast on
 * the main thread.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class DeleteSuccessAction(private val pdfModel: PdfModel, private val fragment: FileListingFragment) {

    suspend fun invoke() {
        log("LockLogs", "success deleted: ${pdfModel.oldFileName}")
        // The second value of the pair is reset to 0 along with the protection type.
        pdfModel.isProtected = Pair(ProtectionType.NOT_PROTECTED, 0)
        log("LockLogs", "onSuccess: $pdfModel")
        withContext(Dispatchers.Main) {
            FileUnlockedToastAction(fragment).invoke()
        }
    }
}
