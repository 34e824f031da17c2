/*
 * A PDF is printed through the system PrintManager with an adapter that copies the file's bytes
 * unchanged to the print destination, so no pages are drawn here. For a protected model, a copy
 * opened with the password is printed instead, and onFinish deletes only that copy.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import java.io.File
import java.io.FileOutputStream
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

/**
 * Sends a PDF to the system print dialog under [fileName]. A protected file is printed from a copy
 * opened with [password], which is removed when printing finishes.
 */
fun Context.printFile(fileName: String, absolutePath: String, password: String = "") {
    val source = File(absolutePath)
    // The adapter deletes this file after printing only when it is a different File from source;
    // equal paths count as the same file.
    val printable = if (password.isNotEmpty()) unlockedPdfCopy(source, password) else source
    // When there is no PrintManager, nothing is printed and no error is shown.
    val printManager = getSystemService(PrintManager::class.java) ?: return
    printManager.print(fileName, PdfFilePrintAdapter(fileName, printable, deleteWhenDone = printable != source), null)
}

@JvmName("printPdfModel")
fun Context.printFile(pdfModel: PdfModel) {
    // A model without a path prints nothing. A missing name falls back to the file's own name, so
    // "docs/report.pdf" gives "report.pdf".
    val path = pdfModel.mAbsolute_path ?: return
    printFile(pdfModel.mFile_name ?: File(path).name, path, pdfModel.filePassword)
}

fun printFile(context: Context, pdfModel: PdfModel) = context.printFile(pdfModel)

/** Hands an existing PDF file to the print framework as it is. */
private class PdfFilePrintAdapter(
    private val fileName: String,
    private val file: File,
    private val deleteWhenDone: Boolean,
) : PrintDocumentAdapter() {

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal,
        callback: LayoutResultCallback,
        extras: Bundle?,
    ) {
        if (cancellationSignal.isCanceled) {
            callback.onLayoutCancelled()
            return
        }
        val info = PrintDocumentInfo.Builder(fileName)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .build()
        // Equal attributes report the layout as unchanged. That lets the framework keep output it
        // has already written instead of calling onWrite again.
        callback.onLayoutFinished(info, oldAttributes != newAttributes)
    }

    override fun onWrite(
        pages: Array<out PageRange>,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal,
        callback: WriteResultCallback,
    ) {
        try {
            file.inputStream().use { input ->
                FileOutputStream(destination.fileDescriptor).use { output -> input.copyTo(output) }
            }
            // Cancellation is checked only after the whole copy. ALL_PAGES is reported because the
            // file goes out whole, whatever ranges were asked for.
            if (cancellationSignal.isCanceled) callback.onWriteCancelled()
            else callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: Exception) {
            callback.onWriteFailed(e.message)
        }
    }

    override fun onFinish() {
        if (deleteWhenDone) file.delete()
    }
}
