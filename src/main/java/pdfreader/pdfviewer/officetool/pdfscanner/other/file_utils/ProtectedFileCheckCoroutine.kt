/*
 * Decides whether a PDF can be opened and reports the result to a callback as a ProtectionType
 * paired with a page count. With a non-empty password, the decision goes to the activity's
 * isProtectedPdfFile check. Without one, the file is opened read-only with PdfRenderer, and its
 * page count is reported as not protected. Password-related exceptions map to PASSWORD_PROTECTED,
 * and any other exception falls back to isProtectedPdfFile. Each delivery is skipped when the
 * weakly held activity is gone, finishing or destroyed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.appcompat.app.AppCompatActivity
import com.itextpdf.text.exceptions.BadPasswordException
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.log
import com.shockwave.pdfium.PdfPasswordException
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProtectedFileCheckCoroutine(
    private val password: String,
    private val filePath: String,
    private val activity: AppCompatActivity,
    private val activityRef: WeakReference<AppCompatActivity>,
    private val callback: (Pair<ProtectionType, Int>) -> Unit
) {
    suspend operator fun invoke() {
        // Exceptions that escape check, such as those from the fallback call or from closing, are
        // logged here and not rethrown to the caller.
        runCatching { check() }
            .onFailure { log("LockLogs", "isProtectedFile: failed: ${it.message}") }
            .onSuccess { log("LockLogs", "isProtectedFile: completed successfully") }
    }

    private suspend fun check() {

        var fileDescriptor: ParcelFileDescriptor? = null
        var pdfRenderer: PdfRenderer? = null

        try {
            when {
                password.isNotEmpty() -> {
                    activity.isProtectedPdfFile(
                        filePath,
                        password
                    ) { result ->
                        activityRef.get()
                            ?.takeIf { !it.isFinishing && !it.isDestroyed }
                            ?.let { callback(result) }
                    }
                }

                else -> {
                    log("LockLogs", "isProtectedFile: filePath = $filePath")

                    // Opening without a password lets PdfRenderer expose protection, because it
                    // throws SecurityException for a password-protected document, which is caught
                    // below.
                    fileDescriptor = ParcelFileDescriptor.open(
                        File(filePath), ParcelFileDescriptor.MODE_READ_ONLY
                    )

                    pdfRenderer = PdfRenderer(fileDescriptor)
                    val count = pdfRenderer.pageCount
                    // The callback runs on the main thread, and only while the activity is still
                    // alive.
                    withContext(Dispatchers.Main) {
                        activityRef.get()
                            ?.takeIf { !it.isFinishing && !it.isDestroyed }
                            ?.let { callback(Pair(ProtectionType.NOT_PROTECTED, count)) }
                    }
                }
            }
        } catch (e: Exception) {
            log("LockLogs", "isProtectedFile: caught: ${e.message} (${e.javaClass.simpleName})")
            // Any exception other than these three is not treated as protection, so the
            // isProtectedPdfFile check decides instead.
            when (e) {
                is SecurityException,
                is PdfPasswordException,
                is BadPasswordException -> {
                    withContext(Dispatchers.Main) {
                        activityRef.get()
                            ?.takeIf { !it.isFinishing && !it.isDestroyed }
                            ?.let { callback(Pair(ProtectionType.PASSWORD_PROTECTED, 0)) }
                    }
                }

                else -> {
                    // Let the full protection check decide the result
                    activity.isProtectedPdfFile(filePath, password) { result ->
                        activityRef.get()
                            ?.takeIf { !it.isFinishing && !it.isDestroyed }
                            ?.let { callback(result) }
                    }
                }
            }
        } finally {
            // Both handles are still null if opening failed or the password branch ran, and the ?.
            // calls skip them in that case.
            fileDescriptor?.close()
            pdfRenderer?.close()
            log("LockLogs", "isProtectedFile: cleaned up")
        }
    }

}
