/*
 * Receives the media scanner's completion callback and passes the scanned path and URI to one of
 * three handlers, chosen by an integer mode fixed at construction. Owner, label and payload are
 * stored untyped and cast back inside onScanCompleted. The constructor used must therefore match
 * the mode: the ChooseFileActivity form accepts any mode, while the ObjectRef form fixes mode 0.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

import android.app.Dialog
import android.media.MediaScannerConnection
import android.net.Uri
import callbacks.ActivityCallback
import java.io.Serializable
import kotlin.jvm.internal.Ref.ObjectRef
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileActivity.EncryptAndScanCoroutine

class FileScanListener : MediaScannerConnection.OnScanCompletedListener {
    /**
     * 0 routes to the duplicate handler, 1 to runDialogFileOutput, and any other value to the
     * encrypt-and-scan coroutine.
     */
    val mode: Int
    val owner: Any?
    val label: Serializable?
    val pdfModel: PdfModel
    val payload: Any?

    constructor(
        owner: ChooseFileActivity?,
        label: String?,
        pdfModel: PdfModel,
        payload: Any?,
        mode: Int
    ) {
        this.mode = mode
        this.owner = owner
        this.label = label
        this.pdfModel = pdfModel
        this.payload = payload
    }

    /**
     * This form always sets mode 0, so owner and label must be ObjectRefs and payload an
     * ActivityCallback for the casts in onScanCompleted to hold.
     */
    constructor(
        owner: ObjectRef<*>?,
        payload: ActivityCallback?,
        label: ObjectRef<*>?,
        pdfModel: PdfModel
    ) {
        this.mode = 0
        this.owner = owner
        this.payload = payload
        this.label = label
        this.pdfModel = pdfModel
    }

    /**
     * The stored types are checked only here, so a mode that doesn't match the constructor used
     * surfaces as a ClassCastException at scan completion rather than at construction.
     */
    override fun onScanCompleted(path: String?, uri: Uri?) {
        when (mode) {
            0 -> onDuplicateScanCompleted(
                owner as ObjectRef<*>?,
                payload as ActivityCallback?,
                label as ObjectRef<*>?,
                pdfModel,
                path,
                uri
            )

            // Here payload is passed uncast, while the fallback branch below requires it to be a
            // Dialog.
            1 -> ChooseFileActivity.runDialogFileOutput(
                owner as ChooseFileActivity?,
                label as String?,
                pdfModel,
                payload,
                path,
                uri
            )

            else -> EncryptAndScanCoroutine.launchEncryptionAndScan(owner as ChooseFileActivity?,
                label as String?,
                pdfModel,
                payload as Dialog,
                path,
                uri
            )
        }
    }

}
