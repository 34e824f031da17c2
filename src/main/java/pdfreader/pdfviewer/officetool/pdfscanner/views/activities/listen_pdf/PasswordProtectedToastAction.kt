/*
 * Switches the activity to its locked state and clears the intent's data URI. It then stores the
 * updated model as Gson JSON under PDF_MODEL and shows the password-protected toast.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import app.res.StringResources
import com.google.gson.Gson
import com.brateRen.core.utils.toast

internal class PasswordProtectedToastAction(
    private val activity: ListenPdfActivity,
) {
    suspend operator fun invoke() {
        activity.setLockState(true)

        activity.intent?.data = null
        activity.intent?.putExtra("PDF_MODEL", Gson().toJson(activity.pdfModel))
        activity.toast(StringResources.file_is_now_password_protected)
    }
}
