/*
 * Finishes an unlock: marks the model unprotected and, when opened with FROM_FILE_READY, returns
 * the new path, password and protection name to the caller. It then starts the chat path update on
 * IO and resets the lock state on the main thread.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import app.model2.IntentExtra
import android.app.Activity
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getIntentBoolean
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO

suspend fun ListenPdfActivity.onUnlockSuccess(outputFilePath: String) {
    log(
        "LockLogs",
        "success deleted: " + pdfModel.oldFileName
    )
    pdfModel.isProtected = ProtectionType.NOT_PROTECTED to 0
    if (getIntentBoolean(IntentExtra.FROM_FILE_READY)) {
        val returnIntent = intent
        returnIntent?.apply {
            putExtra("FILE_PATH", outputFilePath)
            putExtra("PASSWORD", pdfModel.filePassword)
            // isProtected was set just above, so this always sends "NOT_PROTECTED".
            putExtra("IS_LOCKED", (pdfModel.isProtected?.first as? ProtectionType)?.name)
        }
        setResult(Activity.RESULT_OK, returnIntent)
    }
    log(
        "LockLogs",
        "onSuccess: $pdfModel"
    )
    log(
        "LockLogs", "onSuccess:unlock=> ${pdfModel.oldFilePath}" +
                "----newpath:${pdfModel.mAbsolute_path}"
    )
    // The chat update is launched, not awaited, so resetLockState can run before it finishes.
    launchIO(block = { updateChatPath() })
    withContext(Dispatchers.Main) {
        resetLockState()
    }
}
