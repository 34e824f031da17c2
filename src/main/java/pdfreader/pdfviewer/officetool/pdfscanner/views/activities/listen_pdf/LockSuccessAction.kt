/*
 * Finishes a successful lock. It marks the model as password-protected and starts a background
 * chat-path update. When the activity was opened with FROM_FILE_READY, it returns the new path,
 * the password and the protection name as the activity result. It then shows the protected toast
 * on Main.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import android.app.Activity
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getIntentBoolean
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import app.model2.IntentExtra

internal class LockSuccessAction(
    private val activity: ListenPdfActivity,
    private val outputFilePath: String,
) {
    suspend operator fun invoke() {
        // This is set before the result extras, so IS_LOCKED gets the name PASSWORD_PROTECTED.
        activity.pdfModel.isProtected = Pair(ProtectionType.PASSWORD_PROTECTED, 0)
        log("LockLogs", "onSuccess:lock=> ${activity.pdfModel.oldFilePath}----newpath:${activity.pdfModel.mAbsolute_path}")
        // The update is launched without being awaited, so the result and the toast can come
        // before it finishes.
        activity.launchIO {
            UpdateChatPathAction(activity).invoke()
        }

        if (activity.getIntentBoolean(IntentExtra.FROM_FILE_READY)) {
            // The activity's own intent, with the extras added, is reused as the result data.
            activity.setResult(Activity.RESULT_OK, activity.intent?.apply {
                putExtra("FILE_PATH",outputFilePath)
                putExtra("PASSWORD",activity.pdfModel.filePassword)
                putExtra("IS_LOCKED",(activity.pdfModel.isProtected?.first as? ProtectionType)?.name)
            })
        }
        withContext(Dispatchers.Main) {
            PasswordProtectedToastAction(activity).invoke()
        }
    }
}
