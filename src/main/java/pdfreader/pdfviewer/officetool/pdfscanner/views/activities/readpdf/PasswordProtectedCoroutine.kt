/*
 * Shows the locked state, clears intent data, stores the model as JSON under PDF_MODEL and toasts
 * confirmation.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import com.google.gson.Gson
import app.res.StringResources
import com.brateRen.core.utils.toast

fun ReadPdfFileActivity.passwordProtectedCoroutine() {
    setLockState(true)
    intent?.setData(null)
    intent?.putExtra("PDF_MODEL", Gson().toJson(pdfModel));
    toast(StringResources.file_is_now_password_protected)
}
