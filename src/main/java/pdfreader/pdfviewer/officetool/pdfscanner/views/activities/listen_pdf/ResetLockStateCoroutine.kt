/*
 * Turns off the lock state, drops the intent's data, stores the model as JSON in the intent and
 * shows a toast.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import com.google.gson.Gson
import app.res.StringResources
import com.brateRen.core.utils.toast

fun ListenPdfActivity.resetLockState() {
    setLockState(false)
    intent?.data = null
    intent?.putExtra("PDF_MODEL", Gson().toJson(pdfModel))
    toast(StringResources.file_is_unlocked)

    // The password is blanked after serialization, so the stored JSON still holds it.
    pdfModel.filePassword = ""
}
