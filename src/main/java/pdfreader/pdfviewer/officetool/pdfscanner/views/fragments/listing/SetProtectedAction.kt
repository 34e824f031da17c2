/*
 * Marks the model in memory as PASSWORD_PROTECTED with 0, logs it and shows the success toast on
 * the main thread; the change is not saved here.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

internal suspend fun FileListingFragment.SetProtectedAction(pdfModel: PdfModel) {
    pdfModel.isProtected = Pair(ProtectionType.PASSWORD_PROTECTED, 0)
    log("LockLogs", "onSuccess: $pdfModel")
    withContext(Dispatchers.Main) { ProtectedToastAction() }
}
