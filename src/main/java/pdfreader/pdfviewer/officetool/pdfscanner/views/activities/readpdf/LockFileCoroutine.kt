/*
 * Finishes a successful lock. It marks the model as password protected and hands the chat path
 * update to launchIO. For callers that opened the activity from the file-ready flow, it fills the
 * activity result. It then switches to the main dispatcher for the lock UI. It runs after
 * renameFileCoroutine has moved the model to the new path.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.app.Activity
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.AdsUtils
import app.model2.IntentExtra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getIntentBoolean
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO

suspend fun ReadPdfFileActivity.lockFileCoroutine(outputFilePath: String) {
    // Set before the extras below, so IS_LOCKED carries PASSWORD_PROTECTED.
    pdfModel.isProtected = Pair(ProtectionType.PASSWORD_PROTECTED, 0)
    AdsUtils.log( "LockLogs", "onSuccess:lock=> " + pdfModel.oldFilePath + "----newpath:" + pdfModel.mAbsolute_path)

    launchIO {
        updateChatPathCoroutine()
    }
    
    if(getIntentBoolean(IntentExtra.FROM_FILE_READY)){
            val activity = this
            val intent = activity.intent
            intent?.putExtra("FILE_PATH",outputFilePath)
            intent?.putExtra("PASSWORD",pdfModel.filePassword)
            intent?.putExtra("IS_LOCKED",(pdfModel.isProtected?.first as? ProtectionType)?.name)
            activity.setResult(Activity.RESULT_OK,intent)
    }
    withContext(Dispatchers.Main) { passwordProtectedCoroutine() }
}
