/*
 * Resolves content, document and file URIs to filesystem paths, or copies their bytes into app
 * storage, and returns a name, path, size and date for each. It also builds output PDF names in
 * public folders that do not clash with existing files, duplicates files, encrypts and decrypts
 * PDFs with iText, and tests whether a PDF opens, needs a password or fails to parse. A URI lookup
 * runs findRealPath, then getFileRealPathFromURI, then handlerViaRealPath, which uses
 * getPathFromUri or else getFilePathDetailsFromInputStream and handleViewInputStream to build a
 * FileMeta. The callback variants do their work off the main thread and post results back while
 * the activity can still take them. Protection checks try PdfRenderer first and fall back to
 * iText's PdfReader, which can also take a password.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.itextpdf.text.Document
import com.itextpdf.text.DocumentException
import com.itextpdf.text.Image
import com.itextpdf.text.exceptions.BadPasswordException
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfStamper
import com.itextpdf.text.pdf.PdfWriter
import com.brateRen.core.enums.FileType
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.enums.ToolType
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.log
import com.shockwave.pdfium.PdfPasswordException
import progress.ProgressDialog
import app.res.StringResources
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.models.PdfSelectionsModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getMimeType
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableDate
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableSize
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import com.galvonor.utils.printLine
import com.brateRen.core.utils.toast
import android.app.Dialog
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils.TextToPDFUtils
import pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils.TextToPdfConfig
import pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils.PageSizeUtils
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

/**
 * Returns the first counter i ≥ 1 for which turning ".pdf" into "(i).pdf" gives a path not in
 * mFile. With a.pdf and a(1).pdf present, i=1 matches and i=2 does not, so it returns 2. File
 * equality compares path strings, so the path must be spelled the way listFiles spells its
 * entries.
 */
private fun checkRepeat(finalOutputFile: String, mFile: List<File>): Int {
    var doOnce = true
    var i = 0
    // doOnce starts true so the loop body always runs at least once, and the counter never comes
    // back as 0.
    while (doOnce) {
        i++
        val getUniquePart = finalOutputFile.replace(".pdf", "($i).pdf")
        doOnce = mFile.contains(File(getUniquePart))
    }
    return i
}

fun AppCompatActivity.convertDocToPdf(
    type: String = "",
    document: Uri,
    pdfModel: PdfModel,
    callback: (String) -> Unit = {}
) {
    // The dialog gets the tool type, the file name and the model. The dialog itself is what is
    // passed on as the conversion's progressDialog argument.
    ProgressDialog.getInstance(type, pdfModel.mFile_name.toString(), pdfModel).apply {
        // A screen that answers the dialog itself (ConvertFileActivity's "CONVERT", which opens the
        // PDF in the reader) gets its result; any other converts here and hears the path.
        if (this@convertDocToPdf !is pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback) setOnClickListener { result ->
            val fileName = pdfModel.mFile_name?.removeFileExtension()
            // Conversion runs off the main thread. The click result goes on as progressDialog, so
            // convertDocToPdfInBackground dismisses it only when it is a showing Dialog.
            launchIO {
                convertDocToPdfInBackground(this@convertDocToPdf, fileName, document, callback, result)
            }
        }
    }.show(this.supportFragmentManager, null)
}

/**
 * Maps each path to a file-scheme Uri through getFileUri and keeps the order. Paths are not
 * checked for existence, and an empty list gives an empty list.
 */
fun convertStringArrayTOUriArray(arrayList: ArrayList<String>): ArrayList<Uri> {
    val list = ArrayList<Uri>()
    for (path in arrayList) {
        list.add(getFileUri(path))
    }
    return list
}

/**
 * Shallow copy: the returned list is new, so adding to or removing from it leaves the argument
 * unchanged, but it holds the same Uri instances.
 */
fun convertUriArrayToUriArray(arrayList: ArrayList<Uri>): ArrayList<Uri> {
    return ArrayList(arrayList)
}

/**
 * Copies the bundled asset into filesDir under a fixed name, only when that file does not exist
 * yet. detailDummyPDF reads the same fixed name.
 */
fun Context.copyDummyPDFFile() {
    val file = File(filesDir, "Demo PDF.pdf")
    if (!file.exists()) {
        try {
            // Both streams are closed by use, and the bytes move in 1 KB chunks until read returns
            // -1 at end of stream.
            assets.open("dummyPDFAsset.pdf").use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var read: Int
                    while (inputStream.read(buffer).also { read = it } != -1) {
                        outputStream.write(buffer, 0, read)
                    }
                    outputStream.flush()
                }
            }
        } catch (e: Exception) {
            // A failed copy is only logged, and nothing is reported to the caller.
            e.printStackTrace()
        }
        return
    }
    printLine("FileUtils File $file already exists")
}

/**
 * Writes the whole stream into destination and overwrites any existing content. Only the output
 * stream is closed here; the caller owns ins and closes it, as getFile does with use.
 */
private fun createFileFromStream(ins: InputStream, destination: File) {
    try {
        FileOutputStream(destination).use { os ->
            val buffer = ByteArray(4096)
            var length: Int
            // read(buffer) on a non-empty buffer blocks until at least one byte or end of stream,
            // so the > 0 test ends the loop only at end of stream.
            while (ins.read(buffer).also { length = it } > 0) {
                os.write(buffer, 0, length)
            }
            os.flush()
        }
    } catch (ex: Exception) {
        // Errors are logged, not thrown, so destination may be left partly written.
        Log.e("Save File", ex.message.toString())
        ex.printStackTrace()
    }
}

@Throws(DocumentException::class, IOException::class)
fun Context.createPDFWithImages(images: List<Bitmap>, callback: (File?) -> Unit) {
    val outputFile = getOutputFile(ToolType.PDF)
    val document = Document()
    // The writer must be bound to the document before document.open(); iText attaches page output
    // to that writer.
    val writer = PdfWriter.getInstance(document, FileOutputStream(outputFile))
    document.open()
    val image = Image.getInstance("image.jpg")
    // The page size is set before newPage() so the new page takes the image's dimensions, and
    // drawing the image at absolute (0, 0) lines it up with the page's lower-left corner.
    document.setPageSize(image)
    document.newPage()
    image.setAbsolutePosition(0f, 0f)
    writer.directContent.addImage(image)
    document.close()
}

fun AppCompatActivity.createPdf(
    imagesEncodedList: List<String>,
    file: File,
    password: String,
    callback: (File?) -> Unit
) {
    ProgressDialog.getInstance("CONVERT")
        .show(this.supportFragmentManager, null)
}

/**
 * Builds a PdfModel for the demo file in filesDir, or returns null when copyDummyPDFFile has not
 * created it yet.
 */
fun Context.detailDummyPDF(): PdfModel? {
    val file = File(filesDir, "Demo PDF.pdf")
    if (file.exists()) {
        val model = PdfModel()
        // The stored name drops the extension, so "Demo PDF.pdf" becomes "Demo PDF".
        model.mFile_name = file.name.removeFileExtension()
        model.mAbsolute_path = file.absolutePath
        file.parent?.let { model.mParent_file = it }
        // lastModified is in milliseconds; dividing by 1000 gives the seconds value that
        // getReadableDate is given throughout this file.
        model.dateInDigit = File(file.absolutePath).lastModified() / 1000
        model.mFileDate = (File(file.absolutePath).lastModified() / 1000).getReadableDate()
        model.sizeInDigit = model.sizeInDigit
        model.mFile_size = model.sizeInDigit.getReadableSize()
        model.fileType = "PDF"
        model.mFile_size = model.mFile_size
        model.fileType = model.fileType
        model.fileOpenCounter = model.fileOpenCounter
        model.isShortcutBsShow = model.isShortcutBsShow
        return model
    }
    return null
}

/**
 * Suspends on the IO dispatcher. It reads the PDF, writes an encrypted copy to the location chosen
 * by getOutputFile(filePath, true), and returns that copy's absolute path, or "" when anything
 * throws.
 */
suspend fun doEncryption(context: Context, filePath: String, password: String): String =
    withContext(Dispatchers.IO) {
        try {
            val reader = PdfReader(filePath)
            // The output goes to Downloads/<app name>/ with the encrypted-file suffix rules of
            // getOutputFile, numbered when the name is taken.
            val outFile = context.getOutputFile(filePath, true)
            val pdfStamper = PdfStamper(reader, FileOutputStream(outFile))
            // a null owner password makes a random one for each file; the user password opens it
            pdfStamper.setEncryption(
                password.toByteArray(),
                null,
                PdfWriter.ALLOW_PRINTING,
                PdfWriter.ENCRYPTION_AES_128
            )
            // The stamper is closed before the reader because closing it writes the output, which
            // still reads page data through the reader.
            pdfStamper.close()
            reader.close()
            outFile.absolutePath
        } catch (e: Exception) {
            // Callers detect failure by the empty string. The output file may already exist at
            // this point, because the FileOutputStream is opened before stamping.
            e.printStackTrace()
            ""
        }
    }

/**
 * Encrypts off the main thread and hands the encrypted copy's path ("" on failure) to [callback]
 * on the main thread, while the activity is alive.
 */
fun AppCompatActivity.doEncryption(context: Context, filePath: String, password: String, callback: (String) -> Unit) {
    launchIO {
        // With three arguments and no callback, this call resolves to the suspend top-level
        // overload, not to this extension itself.
        val outputFilePath = doEncryption(context, filePath, password)
        withContext(Dispatchers.Main) { callback(outputFilePath) }
    }
}

/**
 * Copies the model's file to the first free "name(i).ext" in its parent folder and tells the media
 * scanner about it. Once the scan completes, it hands a PdfModel for the copy to callback; it
 * calls callback with null on failure.
 */
fun Context.duplicateFile(model: PdfModel, callback: (PdfModel?) -> Unit) {
    try {
        val orig = File(model.mAbsolute_path!!)
        // Splitting the whole path on "." and taking the last piece gives the extension:
        // "/s/Docs/report.pdf" gives "pdf".
        val lastIndex = model.mAbsolute_path!!.split(".").toTypedArray()
        var mainPath = ""
        var newPath = File(mainPath)
        for (i in 1 until Int.MAX_VALUE) {
            // For parent "/s/Docs" and name "report.pdf", the first candidate is
            // "/s/Docs/report(1).pdf". If that exists, the next is "report(2).pdf", and so on.
            mainPath = "${model.mParent_file}/${model.mFile_name?.removeFileExtension()}(${i}).${lastIndex[lastIndex.size - 1]}"
            // Collapses the double slash that appears when mParent_file already ends with "/".
            mainPath = mainPath.replace("//", "/")
            newPath = File(mainPath)
            newPath.setReadable(true)
            newPath.setWritable(true)
            newPath.setExecutable(true)
            if (!newPath.exists()) {
                // copyTo does not overwrite and throws if the target exists. The outer catch turns
                // that into callback(null).
                orig.copyTo(newPath)
                // Tell the media scanner about the new file so that it is
                // immediately available to the user.
                val uri = Uri.fromFile(newPath)
                val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                sendBroadcast(scanIntent)
                break
            }
        }
        log("DuplicateLogs", "duplicateFile: path: ${model.mAbsolute_path}")

        // callback runs from the scanner's completion listener, which is not necessarily the main
        // thread, so callers that touch views must switch threads themselves.
        MediaScannerConnection.scanFile(this, arrayOf(mainPath), null) { scanPath, scanUri ->
            try {
                log("DuplicateLogs", "MediaScannerConnection: newPath: $mainPath")
                log("DuplicateLogs", "MediaScannerConnection: scanPath: $scanPath")
                log(
                    "DuplicateLogs",
                    "MediaScannerConnection: scanPath - exist: ${File(scanPath).exists()}"
                )
                log("DuplicateLogs", "MediaScannerConnection: scanUri: $scanUri")
                val newModel = PdfModel()
                // Unlike detailDummyPDF, the copy's name keeps its extension.
                newModel.mFile_name = newPath.name
                newModel.mAbsolute_path = mainPath
                newModel.mParent_file = model.mParent_file
                // The copy gets the current time in seconds as its date. Size and type are taken
                // from the source model, not measured from the new file.
                newModel.dateInDigit = System.currentTimeMillis() / 1000
                newModel.mFileDate = (System.currentTimeMillis() / 1000).getReadableDate()
                newModel.sizeInDigit = model.sizeInDigit
                newModel.mFile_size = model.mFile_size
                newModel.fileType = model.fileType
                callback.invoke(newModel)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.invoke(null)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        callback.invoke(null)
    }
}

/**
 * Duplicates every model like duplicateFile and replaces each entry of arrayList in place with the
 * copy's model. callback runs once, after the last media scan completes, with the same list
 * object.
 */
fun Context.duplicateFiles(arrayList: ArrayList<PdfModel>, callback: (ArrayList<PdfModel>) -> Unit) {
    try {
        // Counts the scans still outstanding. With an empty list no scan starts, so callback is
        // never invoked.
        var remaining = arrayList.size
        arrayList.forEachIndexed { index, model ->
            val orig = File(model.mAbsolute_path!!)
            val lastIndex = model.mAbsolute_path!!.split(".").toTypedArray()
            var mainPath = ""

            for (i in 1 until Int.MAX_VALUE) {
                // Same naming as duplicateFile: the first free "name(i).ext" next to the original.
                mainPath = "${model.mParent_file}/${model.mFile_name?.removeFileExtension()}(${i}).${lastIndex[lastIndex.size - 1]}"
                mainPath = mainPath.replace("//", "/")
                val newPath = File(mainPath)
                newPath.setReadable(true)
                newPath.setWritable(true)
                newPath.setExecutable(true)
                if (!newPath.exists()) {
                    orig.copyTo(newPath)
                    // Tell the media scanner about the new file so that it is
                    // immediately available to the user.
                    val uri = Uri.fromFile(newPath)
                    val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                    sendBroadcast(scanIntent)
                    break
                }
            }
            log("DuplicateLogs", "duplicateFile: path: ${model.mAbsolute_path}")

            // Completions can arrive in any order and on any thread, so each one writes back
            // through its captured index.
            MediaScannerConnection.scanFile(this, arrayOf(mainPath), null) { path, uri ->
                try {
                    log("DuplicateLogs", "MediaScannerConnection: scanPath: $path")
                    log("DuplicateLogs", "MediaScannerConnection: scanUri: $uri")
                    val newModel = PdfModel()
                    newModel.mFile_name = File(mainPath).name
                    newModel.mAbsolute_path = mainPath
                    newModel.mParent_file = model.mParent_file
                    newModel.dateInDigit = System.currentTimeMillis() / 1000
                    newModel.mFileDate = (System.currentTimeMillis() / 1000).getReadableDate()
                    newModel.sizeInDigit = model.sizeInDigit
                    newModel.mFile_size = model.mFile_size
                    newModel.fileType = model.fileType
                    // The slot write and the decrement share one lock, so whichever completion
                    // takes the count to zero sees every earlier replacement. For three items the
                    // count goes 3→2→1→0, and only the last call invokes callback.
                    val allDone = synchronized(arrayList) {
                        arrayList[index] = newModel
                        --remaining == 0
                    }
                    if (allDone) {
                        callback.invoke(arrayList)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failure before the decrement reports an empty list. That entry is then
                    // never counted, so the full-list callback does not follow.
                    callback.invoke(ArrayList())
                }
            }
        }
    } catch (e: Exception) {
        // An exception while copying ends the loop. Files copied before it still get scanned, but
        // remaining cannot reach zero, so the caller only receives this empty list.
        e.printStackTrace()
        callback.invoke(arrayListOf())
    }
}

/**
 * Copies src into filesDir under the same name and returns the destination's absolute path. The
 * path is returned even when src is missing and nothing was copied.
 */
fun Context.exportFile(src: File): String {
    var inChannel: FileChannel? = null
    var outChannel: FileChannel? = null
    val dst = File(filesDir, src.name)
    try {
        if (src.exists()) {
            src.copyTo(dst, true)
        }
        // If src does not exist, FileInputStream throws FileNotFoundException. It is caught here,
        // both channels stay null, and the transfer below is skipped.
        inChannel = FileInputStream(src).channel
        outChannel = FileOutputStream(dst).channel
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }
    try {
        // An IOException from transferTo is not caught; the finally block closes both channels and
        // the exception reaches the caller.
        inChannel?.transferTo(0, inChannel.size(), outChannel)
    } finally {
        inChannel?.close()
        outChannel?.close()
    }
    return dst.absolutePath
}

/**
 * Callback form: hands the file's name, path, size and date to [callback] when the path is found.
 */
fun Activity.findRealPath(contentUri: Uri?, callback: (String, String, String, String) -> Unit) {
    // When the lookup yields no FileMeta, callback is not invoked.
    findRealPath(contentUri)?.let { callback(it.fileName, it.filePath, it.fileSize, it.fileDate) }
}

/**
 * Returns null when neither a path nor a readable copy can be produced.
 */
fun Activity.findRealPath(contentUri: Uri?): FileMeta? {
    // Asks the MediaStore "_data" column first. An empty string sends handlerViaRealPath to its
    // fallbacks.
    val fileUri = getFileRealPathFromURI(contentUri)
    log(
        "MergeLogs", "collectFiles findRealPath: $fileUri"
    )
    return handlerViaRealPath(fileUri, contentUri)
}

/**
 * Reads the "_data" column of the first matching row. It returns null when the uri is null (the !!
 * throws and is caught), when there is no row or column, or when the query fails.
 */
private fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
    val column = "_data"
    val projection = arrayOf(column)

    try {
        log("MergeLogs", "getDataColumn - uri: $uri")
        context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(column)
                if (columnIndex >= 0) {
                    return cursor.getString(columnIndex)
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return null
}

/**
 * Returns the text from the last dot, dot included: "a/b.txt" gives ".txt" and "README" gives "".
 * The search covers the whole string, so "dir.v2/file" gives ".v2/file".
 */
fun String.getExtension(): String {
    val index = lastIndexOf(".")
    if (index >= 0 && index < length) {
        return substring(lastIndexOf("."), length)
    }
    return ""
}

/**
 * Copies the uri's content into filesDir under its display name and returns that File, overwriting
 * a same-named file.
 */
fun Context.getFile(uri: Uri): File {
    val destinationPath = filesDir.path
    // File(name).name drops any path parts in the queried name, so the copy always lands directly
    // in filesDir.
    val fileName = File(queryName(uri)).name

    val filePath = "$destinationPath${File.separatorChar}$fileName"
    val file = File(filePath)

    try {
        // A null stream makes the !! throw. The catch logs it and the returned File may not exist
        // or may be partly written.
        contentResolver.openInputStream(uri).use { inputStream ->
            createFileFromStream(inputStream!!, file)
        }
    } catch (e: Exception) {
        Log.e("Save File", e.message.toString())
        e.printStackTrace()
    }

    return file
}

/**
 * Picks a name for a split output that is not already a name in arrayList and not a file in
 * Downloads/<app name>/.
 */
fun Context.getFileName(arrayList: ArrayList<PdfSelectionsModel>): String {
    // Works on a copy, so removeIf below never changes the caller's list.
    val files = ArrayList<PdfSelectionsModel>()
    files.addAll(arrayList)
    // getOutputFile(ToolType.SPLIT) also creates Documents/<app name>/ when missing and returns a
    // name free in that folder.
    val name = getOutputFile(ToolType.SPLIT)?.name
    val alreadyExistInList = files.any { it.name == name }

    val outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    if (!outputDir.exists()) {
        outputDir.mkdir()
    }
    val rootDir =
        File("${outputDir.absolutePath}${File.separator}${getString(StringResources.app_name)}")
    if (!rootDir.exists()) {
        rootDir.mkdir()
    }
    val timeStamp: String =
        SimpleDateFormat("ddMMMyy_hhmm", Locale.US).format(Date(System.currentTimeMillis()))
    val imageFileName: String = "PDF_" + timeStamp + "_splitted"

    var fileOut = File(rootDir, "$imageFileName.pdf")
    log("PdfDoubleLogs", "name: $name && alreadyExistInList: $alreadyExistInList")
    log("PdfDoubleLogs", "file: ${fileOut.name} && exists: ${fileOut.exists()}")
    // The first candidate is used only when it exists, is not in the list, and the un-numbered
    // stamp name is free in Downloads.
    if (name != null && !alreadyExistInList && !fileOut.exists()) {
        log("PdfDoubleLogs", "if: name: $name")
        return name
    }
    // Tries "(1)", "(2)", … until a name is neither on disk nor in the list. Example: if
    // "…_splitted(1).pdf" exists, "…_splitted(2).pdf" is returned.
    for (ii in 1 until Int.MAX_VALUE) {
        fileOut = File(rootDir, "$imageFileName($ii).pdf")
        val isAlreadyExist = files.any { it.name == fileOut.name }
        files.removeIf { it.name == fileOut.name }
        if (!fileOut.exists() && !isAlreadyExist) {
            break
        }
    }
    log("PdfDoubleLogs", "else: name: ${fileOut.name}")
    return fileOut.name
}

/**
 * Copies the uri's bytes into filesDir under its display name and returns JSON with the keys Name,
 * Path, Size and Date. Any failure before those puts leaves the object empty, and
 * handleViewInputStream then returns null.
 */
fun Context.getFilePathDetailsFromInputStream(uri: Uri): JSONObject {
    val resultObj = JSONObject()
    try {
        val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
        log("MergeLogs", "getFilePathDetailsFromInputStream: returnCursor: $cursor")
        // A null cursor makes !! throw. The outer catch logs it, and the method returns the empty
        // object.
        cursor!!.let {

            /**
             * Get the column indexes of the data in the Cursor,
             * move to the first row in the Cursor, get the data,
             * and display it.
             */
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            log("MergeLogs", "getFilePathDetailsFromInputStream: nameIndex: $nameIndex")

            val resolver: ContentResolver = contentResolver
            // The MIME-based extension is used only when the display name ends with a dot, so
            // "scan." with type application/pdf becomes "scan.pdf".
            val type = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(resolver.getType(uri))
            // The display name is read from the first row, so the cursor must have at least one
            // row; an empty one throws and is caught by the outer handler.
            it.moveToFirst()
            var name = it.getString(nameIndex)
            log("MergeLogs", "getFilePathDetailsFromInputStream: name: $name")
            log("MergeLogs", "getFilePathDetailsFromInputStream: type: $type")
            if (name.endsWith(".")) {
                name += type
            }
            val file = File(filesDir, File(name).name)
            log("MergeLogs", "getFilePathDetailsFromInputStream -> uri: $uri")
            log("MergeLogs", "getFilePathDetailsFromInputStream -> name: $name")
            log("MergeLogs", "getFilePathDetailsFromInputStream -> file: ${file.absolutePath}")
            try {
                val ins = contentResolver.openInputStream(uri)
                log(
                    "MergeLogs",
                    "getFilePathDetailsFromInputStream -> available: ${ins?.available()}"
                )
                log(
                    "MergeLogs",
                    "getFilePathDetailsFromInputStream -> markSupported: ${ins?.markSupported()}"
                )
                // Written beside the copy and renamed over it, so a uri that reads this
                // very file is not emptied before it is read.
                val part = File(filesDir, file.name + ".part")
                val output = FileOutputStream(part)
                ins!!.let { inStream ->
                    val bufferSize = maxOf(min(inStream.available(), 1048576), DEFAULT_BUFFER_SIZE)
                    val buffer = ByteArray(bufferSize)
                    var read: Int
                    while (inStream.read(buffer).also { read = it } != -1) {
                        output.write(buffer, 0, read)
                    }
                    inStream.close()
                    output.close()
                    part.renameTo(file)
                }
            } catch (e: Exception) {
                log(
                    "MergeLogs",
                    "getFilePathDetailsFromInputStream -> ex: ${e.message}"
                )
                e.printStackTrace()
            }
            log(
                "MergeLogs",
                "getFilePathDetailsFromInputStream -> filename: ${file.name}"
            )
            // The keys are filled even if the copy failed. Size then comes from file.length(),
            // which is 0 for a missing file.
            resultObj.put("Name", file.name)
            resultObj.put("Path", file.absolutePath)
            resultObj.put("Size", file.length().getReadableSize())
            resultObj.put("Date", (file.lastModified() / 1000).getReadableDate())
            it.close()
        }
    } catch (e: Exception) {
        log(
            "MergeLogs",
            "getFilePathDetailsFromInputStream -> exception: ${e.message}"
        )
        e.printStackTrace()
    }
    log(
        "MergeLogs",
        "getFilePathDetailsFromInputStream -> resultObj: $resultObj"
    )
    return resultObj
}

/**
 * Like getFilePathDetailsFromInputStream, but it writes straight onto the target file and returns
 * only Name and Path.
 */
fun Context.getFilePathFromInputStream(uri: Uri): JSONObject {
    val resultObj = JSONObject()
    try {
        val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
        cursor!!.let {
            /**
             * Get the column indexes of the data in the Cursor,
             * move to the first row in the Cursor, get the data,
             * and display it.
             */
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            it.moveToFirst()
            val name = it.getString(nameIndex)
            log("PathIssue", "getFilePathFromInputStream")
            // File(name).name keeps the copy directly inside filesDir even if the display name
            // holds separators.
            val file = File(filesDir, File(name).name)
            try {
                val ins = contentResolver.openInputStream(uri)
                val output = FileOutputStream(file)
                // Same sizing as the details variant: available bytes capped at 1 MiB, never below
                // DEFAULT_BUFFER_SIZE.
                val buffer =
                    ByteArray(
                        maxOf(
                            min(ins!!.available(), 1048576),
                            DEFAULT_BUFFER_SIZE
                        )
                    )
                var read: Int
                while (ins.read(buffer).also { read = it } != -1) {
                    output.write(buffer, 0, read)
                }
                log("File Size", "Size " + file.length())
                ins.close()
                output.close()
                log("File Path", "Path " + file.path)
                log("File Size", "Size " + file.length())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            resultObj.put("Name", file.name)
            resultObj.put("Path", file.path)
            it.close()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return resultObj
}

/**
 * Returns the MediaStore "_data" path for the uri. It returns "" without storage permission, for a
 * null uri, a missing column, a null value, or any exception.
 */
fun Context.getFileRealPathFromURI(contentUri: Uri?): String {
    try {
        if (!areStoragePermissionsGranted()) {
            return ""
        }
        log("MergeLogs", "getFileRealPathFromURI - uri: $contentUri")

        val proj = arrayOf("_data")
        contentUri ?: return ""
        val cursor = contentResolver.query(contentUri, proj, null, null, null)
        cursor.use {
            log("MergeLogs", "getFileRealPathFromURI - cursor: $it")
            if (it != null) {
                // The result of moveToFirst is ignored. On an empty cursor getString throws, and
                // the catch turns that into "".
                it.moveToFirst()
                val columnIndex = it.getColumnIndex("_data")
                log("MergeLogs", "getFileRealPathFromURI - columnIndex: $columnIndex")
                if (columnIndex >= 0) {
                    val path = it.getString(columnIndex)
                    if (path != null) {
                        log("MergeLogs", "getFileRealPathFromURI - path: $path")
                        return path
                    }
                }
            }
        }
        return ""
    } catch (e: Exception) {
        log("MergeLogs", "getFileRealPathFromURI - Exception: ${e.message}")
        e.printStackTrace()
        return ""
    }
}

/**
 * Picks a FileType from the path's suffix, ignoring case, so "Report.DOCX" gives WORD. Null and
 * unknown suffixes give PDF, and .json, .xml and .html give OTHER.
 */
fun getFileTypeByPath(filePath: String?): FileType {
    if (filePath == null) {
        return FileType.PDF
    }
    return try {
        when {
            filePath.endsWith(".pdf", true) -> {
                FileType.PDF
            }

            filePath.endsWith(".doc", true) || filePath.endsWith(".docx", true) || filePath.endsWith(
                ".rtf",
                true
            ) || filePath.endsWith(".rtx", true)
            -> {
                FileType.WORD
            }

            filePath.endsWith(".xls", true) || filePath.endsWith(".xlsx", true) || filePath.endsWith(".lsx", true)
            -> {
                FileType.EXCEL
            }

            filePath.endsWith(".ppt", true) || filePath.endsWith(".pptx", true)
            -> {
                FileType.PPT
            }

            filePath.endsWith(".txt", true)
            -> {
                FileType.TEXT
            }

            filePath.endsWith(".json", true) || filePath.endsWith(".xml", true) || filePath.endsWith(".html", true)
            -> {
                FileType.OTHER
            }

            else -> {
                FileType.PDF
            }
        }
    } catch (e: Exception) {
        log("FilesManagerLogs", "getFileType->exception: ${e.message}")
        e.printStackTrace()
        FileType.PDF
    }
}

/**
 * Wraps the path as a file-scheme Uri without checking that the file exists.
 */
fun getFileUri(filePath: String): Uri {
    return Uri.fromFile(File(filePath))
}

/**
 * Treats the text after the last ":" in the uri path as a MediaStore image _ID and passes that
 * row's DATA path to callback. "/document/image:42" looks up _ID 42.
 */
fun Context.getImageFilePath(uri: Uri, callback: (String) -> Unit) {
    try {
        // A uri without a path returns here, and callback is never called.
        val mImageFile = File(uri.path ?: return)
        val filePath = mImageFile.path.split(":")
        val id = filePath.last()
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            null,
            MediaStore.Images.Media._ID + " = ? ",
            arrayOf(id),
            null
        ).use { cursor ->
            if (cursor != null) {
                // An empty result or a missing DATA column makes getString throw. The catch then
                // swallows it, so callback is not called.
                cursor.moveToFirst()
                callback(
                    cursor.getString(
                        cursor.getColumnIndex(
                            MediaStore.Images.Media.DATA
                        )
                    )
                )
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Returns the part after the last "/": "a/b/c.pdf" gives "c.pdf", and a string without "/" comes
 * back whole.
 */
fun String.getLast(): String {
    return split("/").last()
}

/**
 * Finds the row in table uri whose DATA equals path and returns uri with that row's id appended.
 * It returns null when no row, column or query succeeds.
 */
fun Context.getMediaContent(path: String, uri: Uri): Uri? {
    try {
        // The Audio.Media _ID and DATA constants are the shared "_id" and "_data" column names, so
        // this works for any MediaStore table, such as the Files table that getPublicUri passes.
        contentResolver.query(
            uri,
            arrayOf(MediaStore.Audio.Media._ID),
            "${MediaStore.Audio.Media.DATA}= ?",
            arrayOf(path),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(MediaStore.Audio.Media._ID)
                return if (index > -1) {
                    val id = cursor.getInt(index)
                    Uri.withAppendedPath(uri, id.toString())
                } else null
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Returns JSON with Name and Path. File URIs give the last segment and the decoded path. Content
 * URIs give the display name, or the title when that is empty, and RELATIVE_PATH, which is a
 * folder relative to the volume, not a full path.
 */
fun Context.getName(uri: Uri): JSONObject {
    val resultObj = JSONObject()
    var name = ""
    var path = ""

    try {
        when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> {
                name = uri.lastPathSegment.toString()
                path = uri.path!!
            }

            ContentResolver.SCHEME_CONTENT -> {
                val projection = arrayOf(
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.RELATIVE_PATH
                )

                val cursor = contentResolver.query(
                    uri, projection, null, null, null
                )
                // Other schemes and empty results leave both values "". A Throwable thrown before
                // the puts leaves the object with no keys.
                if (cursor != null && cursor.count > 0) {
                    val titleIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)
                    val displayNameIndex =
                        cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)
                    val pathIndex = cursor.getColumnIndex(MediaStore.Audio.Media.RELATIVE_PATH)

                    cursor.moveToFirst()
                    name = if (displayNameIndex >= 0) cursor.getString(displayNameIndex) else ""
                    if (name.isEmpty() && titleIndex >= 0) {
                        name = cursor.getString(titleIndex)
                    }
                    path = if (pathIndex >= 0) cursor.getString(pathIndex) else ""
                }
                cursor?.close()
            }
        }
        resultObj.put("Name", name)
        resultObj.put("Path", path)
    } catch (e: Throwable) {
        e.printStackTrace()
    }

    return resultObj
}

/**
 * Chooses, but does not create, a new output file in Documents/<app name>/. It is named
 * PDF_<stamp>.pdf, or PDF_img2pdf_<stamp>.pdf for IMG2PDF, with "_merged" or "_splitted" added for
 * MERGE and SPLIT.
 */
fun Context.getOutputFile(toolType: ToolType = ToolType.PDF): File? {
    val outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
    if (!outputDir.exists()) {
        outputDir.mkdir()
    }
    val rootDir = File("${outputDir.absolutePath}${File.separator}${getString(StringResources.app_name)}")
    log("ConvertLogs", "getOutputFile: root: exists: ${rootDir.exists()} - path: ${rootDir.absolutePath}")
    // If the app folder cannot be made, the user is shown a toast and null is returned, so callers
    // must handle null.
    if (rootDir.exists() || rootDir.mkdir()) {
        val timeStamp: String =
            SimpleDateFormat("ddMMMyy_hhmm", Locale.US).format(
                Date(
                    System.currentTimeMillis()
                )
            )
        val imageFileName: String = when (toolType) {
            ToolType.IMG2PDF -> "PDF_img2pdf_"
            else -> "PDF_"
        } + timeStamp + when (toolType) {
            ToolType.MERGE -> "_merged"
            ToolType.SPLIT -> "_splitted"
            else -> ""
        }

        // When the plain name is taken, the result is "(1)", "(2)", … before ".pdf", using the
        // first number not on disk.
        var fileOut = File(rootDir, "$imageFileName.pdf")
        log("ConvertLogs", "getOutputFile: path: ${fileOut.absolutePath}")
        if (fileOut.exists()) {
            var ii = 1
            while (ii < Integer.MAX_VALUE) {
                fileOut = File(rootDir, "$imageFileName($ii).pdf")
                if (!fileOut.exists()) {
                    return fileOut
                }
                ii++
            }
        }
        return fileOut
    } else {
        toast("Failed to create pdf.")
        return null
    }
}

/**
 * Resolves a uri to a filesystem path, or returns null. It handles the external-storage, downloads
 * and media document providers, content URIs with a "_data" column, and file URIs.
 */
fun Context.getPathFromUri(uri: Uri): String? {
    try {
        log("MergeLogs", "getPathFromUri: scheme: ${uri.scheme}")
        log("MergeLogs", "getPathFromUri: pathSegments: ${uri.pathSegments.size}")
        log("MergeLogs", "getPathFromUri: authority: ${uri.authority}")
        // DocumentProvider
        return if (!areStoragePermissionsGranted() || DocumentsContract.isDocumentUri(
                this,
                uri
            )
        ) {
            log("MergeLogs", "getPathFromUri: authority: ${uri.authority}")
            // ExternalStorageProvider
            when {
                isExternalStorageDocument(uri) -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    log("MergeLogs", "getPathFromUri: isExternalStorageDocument: $docId")
                    // A docId such as "primary:Download/a.pdf" becomes "<external storage
                    // dir>/Download/a.pdf". Volumes other than "primary" give null.
                    val split = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]
                    if ("primary".equals(type, ignoreCase = true)) {
                        Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    } else {
                        null
                    }
                }
                isDownloadsDocument(uri) -> {
                    val id = DocumentsContract.getDocumentId(uri)
                    log("MergeLogs", "getPathFromUri: isDownloadsDocument: $id")
                    if (id == null || TextUtils.isEmpty(id)) {
                        null
                    } else if (id.startsWith("raw:")) {
                        id.substring(4)
                    } else if (id.startsWith("msf:")) {
                        id.substring(id.lastIndexOf(":") + 1)
                        val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            java.lang.Long.valueOf(id)
                        )
                        getDataColumn(this, contentUri, null, null)
                    } else {
                        // Other ids are treated as numeric row ids under public_downloads. A
                        // non-numeric id throws NumberFormatException and yields null.
                        var contentUri: Uri?

                        try {
                            contentUri =
                                ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"),
                                    java.lang.Long.valueOf(id)
                                )
                            getDataColumn(this, contentUri, null, null)
                        } catch (e: NumberFormatException) {
                            null
                        }
                    }
                }
                isMediaDocument(uri) -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    log("MergeLogs", "getPathFromUri: isMediaDocument: $docId")
                    // A docId such as "image:42" selects the Images table and the row with _id 42.
                    // An unknown type leaves contentUri null, and getDataColumn then returns null.
                    val split = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]
                    var contentUri: Uri? = null
                    when (type) {
                        "image" -> {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        }
                        "video" -> {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        }
                        "audio" -> {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                        "document" -> {
                            contentUri = MediaStore.Files.getContentUri("external")
                        }
                    }
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(split[1])

                    getDataColumn(this, contentUri, selection, selectionArgs)
                }

                else -> null
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // Return the remote address
            if (isGooglePhotosUri(uri)) {
                log(
                    "MergeLogs",
                    "getPathFromUri: isGooglePhotosUri: pathSegments: ${uri.pathSegments.size}"
                )
                log(
                    "MergeLogs",
                    "getPathFromUri: isGooglePhotosUri: lastPathSegment: ${uri.lastPathSegment}"
                )
                uri.pathSegments.forEach { segments ->
                    log(
                        "MergeLogs",
                        "getPathFromUri: isGooglePhotosUri: segments: $segments"
                    )
                }
                // For this authority the last path segment is returned as it is, not a filesystem
                // path.
                uri.lastPathSegment
            } else getDataColumn(this, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            uri.path
        } else {
            null
        }
    } catch (e: Exception) {
        log("MergeLogs", "getPathFromUri: Exception: ${e.message}")
        e.printStackTrace()
    }
    // Reached after a caught exception, so every failure resolves to null.
    return null
}

/**
 * Returns a content uri for path. A content uri comes back unchanged. Otherwise the MediaStore
 * Files row for the file is used, and if there is none a FileProvider uri with the package name as
 * authority.
 */
fun Context.getPublicUri(path: String): Uri {
    return Uri.parse(path).run {
        if (scheme == ContentResolver.SCHEME_CONTENT) {
            this
        } else {
            // A plain path such as "/sdcard/a.pdf" parses with no scheme and is used verbatim. A
            // "file:" uri contributes its decoded path instead.
            val pathFinal = if (toString().startsWith("/")) this.toString()
            else this.path
            val file = File(pathFinal ?: "")
            val absolutePath = file.absolutePath
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the provider's configured paths. This method does not catch it.
            this@getPublicUri.getMediaContent(absolutePath, MediaStore.Files.getContentUri("external"))
                ?: FileProvider.getUriForFile(
                    this@getPublicUri,
                    this@getPublicUri.packageName,
                    file
                )
        }
    }
}

/**
 * Returns the "_data" path for the uri, or "" for a null uri, a missing column, a null value or an
 * exception.
 */
fun Context.getRealPathFromURI(contentUri: Uri?): String {
    var cursor: Cursor? = null
    return try {
        val proj = arrayOf("_data")
        contentUri ?: return ""
        cursor = contentResolver.query(contentUri, proj, null, null, null)

        cursor?.run {
            moveToFirst()
            val columnIndex = getColumnIndex("_data")
            if (columnIndex >= 0) {
                val path = getString(columnIndex)
                // Inside apply the receiver is the String, which has no close(), so close() binds
                // to the Cursor from run and closes it before returning.
                return path?.apply {
                    log("MergeLogs", "getRealPathFromURI - path: $path")
                    close()
                } ?: run {
                    log("MergeLogs", "getRealPathFromURI - path is null")
                    close()
                    ""
                }
            }
        }

        // Reached when the column is absent or the cursor is null; the cursor is closed here in
        // that case.
        cursor?.close()
        ""
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * Passes the "_data" path, or "" when the value is null, to callback. A null uri, a missing column
 * or an exception means callback is never called.
 */
fun Context.getRealPathFromURI(contentUri: Uri?, callback: (String) -> Unit) {
    try {
        log("MergeLogs", "getRealPathFromURI - uri: $contentUri")
        val proj = arrayOf("_data")
        contentUri ?: return
        val cursor = contentResolver.query(contentUri, proj, null, null, null)
        cursor?.use {
            it.moveToFirst()
            val columnIndex = it.getColumnIndex("_data")
            // Returning inside use still closes the cursor, because use closes it in a finally
            // block.
            if (columnIndex < 0) return
            val path = it.getString(columnIndex)
            if (path != null) {
                log("MergeLogs", "getRealPathFromURI - path: $path")
                log("ImagesLogs", "DATA path: $path")
                callback.invoke(path)
            } else {
                log("MergeLogs", "getRealPathFromURI - path is null")
                callback.invoke("")
            }
        }
    } catch (e: Exception) {
        log("MergeLogs", "Exception - ex: ${e.message}")
        e.printStackTrace()
    }
}

/**
 * Replaces the whole string with its last "/" segment, so the result equals getLast(): "a/b/c.pdf"
 * gives "c.pdf".
 */
fun String.getStart(): String {
    return replace(this, split("/").last())
}

/**
 * Returns filePath unchanged when nothing exists there. Otherwise it inserts the first free "(n)"
 * before ".pdf": with x.pdf and x(1).pdf present, it returns "…/x(2).pdf".
 */
fun getUniqueFileName(filePath: String): String {
    val file = File(filePath)
    when {
        // Make sure the file doesn't already exist
        file.exists() -> {
            // If the parent folder cannot be listed, the original path is returned even though
            // that file exists.
            val allFiles = file.parentFile?.listFiles() ?: return filePath
            val maybeCount = checkRepeat(filePath, allFiles.toList())

            // Numbering works by rewriting ".pdf", so callers pass paths ending in ".pdf".
            return filePath.replace(".pdf", "($maybeCount).pdf")
        }
        else -> return filePath
    }
}

/**
 * Turns the JSON from getFilePathDetailsFromInputStream into a FileMeta. The name loses its
 * extension, and size and date are read from the copied file on disk. It returns null when Name or
 * Path is missing or reading fails.
 */
private fun handleViewInputStream(result: JSONObject): FileMeta? {
    try {
        val filePath: String
        var fileName: String
        val fileSize: String
        val fileDate: String
        if (result.has("Name") && result.has("Path")) {
            fileName = result.getString("Name")
            fileName = removeExtension(fileName)
            filePath = result.getString("Path")
            val file = File(filePath)
            fileDate = (file.lastModified() / 1000).getReadableDate()
            fileSize = file.length().getReadableSize()
            log(
                "MergeLogs", "handleViewInputStream - filePath: $filePath"
            )
            log(
                "MergeLogs", "handleViewInputStream - fileName: $fileName"
            )
            log(
                "MergeLogs", "handleViewInputStream - fileSize: $fileSize"
            )
            log(
                "MergeLogs", "handleViewInputStream - fileDate: $fileDate"
            )
            return FileMeta(fileName, filePath, fileSize, fileDate)
        } else {
            log(
                "MergeLogs", "handleViewInputStream - filePath: not found"
            )
            log(
                "MergeLogs", "handleViewInputStream - fileName: not found"
            )
            log(
                "MergeLogs", "handleViewInputStream - fileSize: not found"
            )
            log(
                "MergeLogs", "handleViewInputStream - fileDate: not found"
            )
            return null
        }
    } catch (e: Exception) {
        log(
            "MergeLogs", "handleViewInputStream - ex: ${e.message}"
        )
        e.printStackTrace()
    }
    return null
}

/**
 * Builds a FileMeta from a path. A blank path is resolved from the activity's intent data, and
 * when that fails the data is copied into filesDir.
 */
fun Activity.handlerViaRealPath(uri: String): FileMeta? {
    try {
        var fileUri = uri
        if (fileUri.isBlank()) {
            // getPathFromUri returns String?, and toString() on null yields the text "null", which
            // is used below as the "no path" marker.
            fileUri = intent.data?.let { getPathFromUri(it).toString() } ?: "null"
        }
        if (fileUri == "null") {
            return try {
                val data: Uri? = intent.data
                if (data != null) {
                    val result = getFilePathDetailsFromInputStream(data)
                    if (result != null) {
                        return handleViewInputStream(result)
                    }
                }
                null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        val mFile = File(fileUri)
        val fileName = mFile.name
        val fileDate = (mFile.lastModified() / 1000).getReadableDate()
        val fileSize = mFile.length().getReadableSize()
        // Here the name keeps its extension, unlike the copy fallback, where handleViewInputStream
        // strips it.
        return FileMeta(fileName, fileUri, fileSize, fileDate)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Same as the single-argument form, but it takes the uri explicitly. Without storage permission it
 * skips path lookups and goes straight to copying.
 */
fun Activity.handlerViaRealPath(uri: String, intentUri: Uri?): FileMeta? {
    try {
        var fileUri: String? = uri
        if (!areStoragePermissionsGranted())
            fileUri = null
        // A blank path is resolved through getPathFromUri. A null intentUri or unresolved path
        // turns into the text "null" through toString().
        fileUri = if (fileUri?.isBlank() == true) {
            intentUri?.let { getPathFromUri(it) }.toString()
        } else {
            fileUri
        }
        log(
            "MergeLogs", "handlerViaRealPath -> fileUri: $fileUri"
        )
        // Both the null and the "null" markers lead to the copy fallback, which works on URIs
        // without a filesystem path.
        if (fileUri != "null" && fileUri != null) {
            val fileName: String
            val mFile = File(fileUri)
            fileName = mFile.name
            val fileDate = (mFile.lastModified() / 1000).getReadableDate()
            val fileSize = mFile.length().getReadableSize()
            log(
                "MergeLogs", "handlerViaRealPath - filename: $fileName"
            )
            log(
                "MergeLogs", "handlerViaRealPath - fileUri: $fileUri"
            )
            // Size and date come from the resolved file, whose lastModified is divided by 1000 to
            // get seconds.
            return FileMeta(fileName, fileUri, fileSize, fileDate)

        } else {
            try {
                log(
                    "MergeLogs", "handlerViaRealPath -> intentUri: $intentUri"
                )
                if (intentUri != null) {
                    // Copies the uri's bytes into filesDir, then reads name, size and date from
                    // that copy.
                    val result = getFilePathDetailsFromInputStream(
                        intentUri
                    )
                    if (result != null) {
                        log(
                            "MergeLogs", "handlerViaRealPath -> result: $result"
                        )
                        return handleViewInputStream(result)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is DownloadsProvider.
 */
private fun isDownloadsDocument(uri: Uri): Boolean {
    return "com.android.providers.downloads.documents" == uri.authority
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is ExternalStorageProvider.
 */
private fun isExternalStorageDocument(uri: Uri): Boolean {
    return "com.android.externalstorage.documents" == uri.authority
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is Google Photos.
 */
private fun isGooglePhotosUri(uri: Uri): Boolean {
    return "com.google.android.apps.photos.content" == uri.authority
}

/**
 * @param uri The Uri to check.
 * @return Whether the Uri authority is MediaProvider.
 */
private fun isMediaDocument(uri: Uri): Boolean {
    return "com.android.providers.media.documents" == uri.authority
}

fun Context.isPasswordProtected(filePath: String) {
    val webView = WebView(this)
    webView.settings.javaScriptEnabled = true
    webView.settings.domStorageEnabled = true
    log("PdfLockLogs", "filePath : $filePath")
    webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=${Uri.fromFile(File(filePath))}")
    log("PdfLockLogs", "url : ${webView.url}")
    log("PdfLockLogs", "originalUrl : ${webView.originalUrl}")
    webView.webViewClient = object : WebViewClient() {
        override
        fun onPageFinished(view: WebView?, url: String?) {
            log("PdfLockLogs", "onPageFinished url : $url")

            // Hand the page text to the "INTERFACE" bridge below.
            webView.loadUrl("javascript:window.INTERFACE.processContent(document.getElementsByTagName('body')[0].innerText);")
        }
    }

    webView.settings.javaScriptEnabled = true

    webView.addJavascriptInterface(object : Any() {
        @JavascriptInterface
        fun processContent(content: String) {
            log("PdfLockLogs", "processContent content : $content")
            // A password-protected PDF shows the word "Encrypted" in the viewer.
            content.contains("Encrypted")
        }
    }, "INTERFACE")
}

fun Context.isPdfFileLocked(filePath: String) {
    val webView = WebView(this)
    webView.settings.javaScriptEnabled = true
    webView.settings.domStorageEnabled = true
    webView.webViewClient = WebViewClient()
    log("PdfLockLogs", "filePath : $filePath")
    try {
        FileInputStream(filePath).use {
            // If the PDF file is not locked, we can load the URL.
            webView.loadUrl("javascript: var xhr = new XMLHttpRequest(); xhr.open('GET', ${JSONObject.quote(filePath)}, false); xhr.send();")
        }
    } catch (e: Exception) {
        log("PdfLockLogs", "url : ${e.message}")
        // If the PDF file is locked, an exception will be thrown.
        if (e is IOException) {
            println("PDF file is locked")
        }
    }
}

/**
 * Opens the file with PdfRenderer. It returns true on SecurityException, which PdfRenderer throws
 * for password-protected documents, and true for a document with zero pages. Any other failure,
 * including a missing file, returns false.
 */
@Keep
fun isPdfFilePasswordProtected(pdfFilePath: String): Boolean {
    try {
        val file = File(pdfFilePath)
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val renderer = try {
            PdfRenderer(descriptor)
        } catch (e: Exception) {
            // PdfRenderer takes ownership of the descriptor only once constructed, so on a failed
            // construction the descriptor is closed here before rethrowing.
            descriptor.close()
            throw e
        }
        val pageCount = renderer.pageCount
        // Closing the renderer also closes the descriptor it owns.
        renderer.close()
        if (pageCount == 0) {
            return true
        }
    } catch (e: SecurityException) {
        return true
    } catch (e: Exception) {
    }
    return false
}

@Keep
fun Fragment.isProtectedFile(
    filePath: String,
    password: String = "",
    callback: (Pair<ProtectionType, Int>) -> Unit
) {
    // The request goes to the AppCompatActivity overload. If the activity given to this block is
    // not an AppCompatActivity, callback is never invoked.
    isAlive { activity ->
        (activity as? AppCompatActivity)?.isProtectedFile(filePath, password, callback)
    }
}

@Keep
fun AppCompatActivity.isProtectedPdfFile(
    filePath: String,
    password: String,
    callback: (Pair<ProtectionType, Int>) -> Unit
) {
    // Runs on IO in the activity's lifecycleScope. When the activity is destroyed the scope is
    // cancelled, so results may never arrive.
    lifecycleScope.launch(Dispatchers.IO) {
        try {
            log("LockLogs", "isProtectedPdfFile: path: $filePath")
            // The password bytes are tried as the user password, and an empty password opens
            // unprotected files.
            val reader = PdfReader("$filePath", password.toByteArray())
            val pdfPages = reader.numberOfPages
            log("LockLogs", "isProtectedPdfFile: pages: $pdfPages")
            reader.close()
            log("LockLogs", "----------------------------")
            lifecycleScope.launch(Dispatchers.Main) {
                callback.invoke(ProtectionType.NOT_PROTECTED to pdfPages)
            }
        } catch (e: Exception) {
            // Classes are compared exactly, so subclasses of these exceptions are reported as
            // CORRUPTED. A wrong password throws BadPasswordException and gives PASSWORD_PROTECTED
            // with 0 pages.
            if (e.javaClass == SecurityException::class.java || e.javaClass == PdfPasswordException::class.java
                || e.javaClass == BadPasswordException::class.java
            ) {
                lifecycleScope.launch(Dispatchers.Main) {
                    callback.invoke(ProtectionType.PASSWORD_PROTECTED to 0)
                }
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    callback.invoke(ProtectionType.CORRUPTED to 0)
                }
            }
        }
    }
}

/**
 * Returns the display name for content URIs and the file name for file URIs. Otherwise, or when no
 * name row exists, it returns the uri's last path segment, then "unknown_file".
 */
private fun Context.queryName(uri: Uri): String {
    when (uri.scheme) {
        ContentResolver.SCHEME_CONTENT -> {
            contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (cursor.moveToFirst() && nameIndex != -1) {
                    return cursor.getString(nameIndex)
                }
            }
        }
        ContentResolver.SCHEME_FILE -> {
            return File(uri.path ?: "").name
        }
    }
    return uri.lastPathSegment ?: "unknown_file" // Fallback
}

/**
 * Cuts at the last dot: "a.b.pdf" gives "a.b", ".hidden" gives "", and a name without a dot is
 * unchanged.
 */
fun removeExtension(fileName: String): String {
    if (fileName.contains(".")) {
        return fileName.substring(0, fileName.lastIndexOf('.'))
    }
    return fileName
}

fun String.removeFileExtension(): String {
    return removeExtension(this)
}

/**
 * Opens the PDF with the given password on IO and writes an unencrypted copy next to it. callback
 * gets the copy's path or "".
 */
fun AppCompatActivity.removePassword(filePath: String, inputPassword: String, callback: (String) -> Unit) {
    lifecycleScope.launch(Dispatchers.IO) {
        try {
            val reader = PdfReader(filePath, inputPassword.toByteArray())
            // unethicalreading makes iText ignore the document's permission flags, so the stamper
            // can copy the content.
            PdfReader.unethicalreading = true
            val suffix = getString(StringResources.decrypted_file)
            // ".pdf" is replaced by the decrypted_file string, then getUniqueFileName adds a
            // number if that path already exists.
            val outFile = getUniqueFileName(filePath.replace(".pdf", suffix))
            val outputStream = FileOutputStream(outFile)
            // Stamping without encryption writes the decrypted pdf
            val pdfStamper = PdfStamper(reader, outputStream)
            // Success is reported from the scanner's completion listener on whatever thread it
            // uses, while failures are posted to the main thread.
            MediaScannerConnection.scanFile(
                this@removePassword,
                arrayOf(outFile),
                null
            ) { path, uri ->
                log("LockLogs", "ScannedFile: $path")
                log("LockLogs", "uri: $uri")
                callback.invoke(outFile)
            }
            // Closing the stamper writes the unencrypted output, and the reader is closed after
            // it.
            pdfStamper.close()
            reader.close()
        } catch (de: DocumentException) {
            de.printStackTrace()
            lifecycleScope.launch(Dispatchers.Main) {
                callback.invoke("")
            }
        } catch (ioe: IOException) {
            ioe.printStackTrace()
            lifecycleScope.launch(Dispatchers.Main) {
                callback.invoke("")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            lifecycleScope.launch(Dispatchers.Main) {
                callback.invoke("")
            }
        }
    }
}

/**
 * The same decryption as removePassword, but it runs on the caller's thread and opens the file
 * with a fixed password from resources.
 */
fun Context.removePasswordMasterPassword(filePath: String, callback: (String) -> Unit) {
    try {
        val master = getString(StringResources.app_title) // used as master password to remove the password
        val reader = PdfReader(filePath, master.toByteArray())
        PdfReader.unethicalreading = true
        val suffix = getString(StringResources.decrypted_file)
        val outFile = getUniqueFileName(filePath.replace(".pdf", suffix))
        val outputStream = FileOutputStream(outFile)
        // Stamping without encryption writes the decrypted pdf
        val pdfStamper = PdfStamper(reader, outputStream)
        MediaScannerConnection.scanFile(
            this,
            arrayOf(outFile),
            null
        ) { path, uri ->
            log("LockLogs", "ScannedFile: $path")
            log("LockLogs", "uri: $uri")
            callback.invoke(outFile)
        }
        // Closing the stamper writes the decrypted copy.
        pdfStamper.close()
        reader.close()
    } catch (de: DocumentException) {
        de.printStackTrace()
        // Every failure reports "" on the caller's thread.
        callback.invoke("")
    } catch (ioe: IOException) {
        ioe.printStackTrace()
        callback.invoke("")
    } catch (ex: Exception) {
        ex.printStackTrace()
        callback.invoke("")
    }
}

/**
 * Compresses the bitmap into the target uri and returns whether a stream could be opened and
 * written. Content URIs are opened in "wt" mode, which truncates existing content. File URIs get
 * their parent folders created. Other schemes return false.
 */
fun Context.saveBitmap(
    uri: Uri,
    newBitmap: Bitmap,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 100
): Boolean {
    try {
        val outputStream = when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                contentResolver.openOutputStream(uri, "wt")
            }
            ContentResolver.SCHEME_FILE -> {
                val file = File(uri.path ?: return false)
                file.parentFile?.mkdirs()  // Ensure the directory exists
                file.outputStream()
            }
            else -> {
                Log.e("saveBitmap", "Unsupported URI scheme: ${uri.scheme}")
                return false
            }
        }

        // openOutputStream may return null, and then the method returns false without writing.
        outputStream?.use { stream ->
            newBitmap.compress(format, quality, stream)
            stream.flush()
        } ?: return false

        return true
    } catch (e: Exception) {
        Log.e("saveBitmap", "Failed to save bitmap: ${e.message}", e)
        return false
    }
}

/**
 * Saves the bitmap as PNG under filesDir/pdf_reader and passes the path to callback. index -1
 * gives a "temp_pic_<time+random>.jpg" name; any other index becomes the bare file name with no
 * extension. The data is PNG-encoded whatever the name says.
 */
fun Context.saveImage(bitmapImage: Bitmap, index: Int = -1, callback: (String) -> Unit) {
    val name =
        if (index == -1) "temp_pic_" + (System.currentTimeMillis() + Random().nextInt()) + ".jpg" else index.toString()
    // Get the files/images directory and create the file
    val root = File(filesDir, "pdf_reader")

    // create the images directory in case it's the first time
    if (!root.exists()) {
        root.mkdir()
    }

    val fileOut = File(root, name)

    // The inner try catches every Exception, so onFailure runs only for Errors. In every other
    // case callback receives the path.
    runCatching {
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(fileOut)
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fos?.let {
                    it.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }.onSuccess {
        callback.invoke(fileOut.absolutePath)
    }.onFailure {
        callback.invoke("")
    }
}

/**
 * Writes the bitmap to a file uri, picking PNG, WEBP or JPEG from the extension, with JPEG for
 * anything else. It returns false on any exception.
 */
fun Bitmap.saveToPath(path: Uri, quality: Int = 100): Boolean {
    return try {
        // toFile throws IllegalArgumentException for non-file schemes, which the catch turns into
        // false.
        val file = path.toFile()
        val stream = FileOutputStream(file)
        val ext =
            file.extension.lowercase(Locale.ROOT)
        compress(
            when (ext) {
                "png" -> {
                    Bitmap.CompressFormat.PNG
                }

                "jpeg" -> Bitmap.CompressFormat.JPEG

                "webp" -> Bitmap.CompressFormat.WEBP
                "jpg" -> Bitmap.CompressFormat.JPEG
                else -> Bitmap.CompressFormat.JPEG
            }, quality, stream
        )
        stream.flush()
        stream.close()
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * Runs the protection check off the main thread and delivers the result on the main thread, but
 * only while the activity is still reachable.
 */
@Keep
fun AppCompatActivity.isProtectedFile(
    filePath: String,
    password: String = "",
    callback: (Pair<ProtectionType, Int>) -> Unit
) {
    // The weak reference keeps the running job from holding the activity alive, so a collected
    // activity just gets no callback.
    val activityRef = WeakReference(this)
    launchIO {
        // With two arguments this resolves to the top-level isProtectedFile, not this overload,
        // which needs a callback.
        val result = isProtectedFile(filePath, password)
        withContext(Dispatchers.Main) {
            if (activityRef.get() != null) {
                callback.invoke(result)
            }
        }
    }
}

/**
 * Checks the PDF with iText on the caller's thread. It returns NOT_PROTECTED with the page count,
 * PASSWORD_PROTECTED with 0 when a password exception is thrown, and CORRUPTED with 0 for anything
 * else.
 */
@Keep
fun isProtectedPdfFile(filePath: String, password: String): Pair<ProtectionType, Int> {
    try {
        log("LockLogs", "isProtectedPdfFile: path: $filePath")
        val reader = PdfReader("$filePath", password.toByteArray())
        log("LockLogs", "isProtectedPdfFile: reader: $reader")
        val pdfPages = reader.numberOfPages
        log("LockLogs", "isProtectedPdfFile: pages: $pdfPages")
        reader.close()
        log("LockLogs", "----------------------------")
        return ProtectionType.NOT_PROTECTED to pdfPages
    } catch (e: Exception) {
        log("LockLogs", "isProtectedPdfFile ex: ${e.message}")
        log("LockLogs", "isProtectedPdfFile ----------------------------")
        // Classes are compared exactly, so subclasses of these exceptions count as CORRUPTED.
        return if (e.javaClass == SecurityException::class.java || e.javaClass == PdfPasswordException::class.java
            || e.javaClass == BadPasswordException::class.java
        ) {
            ProtectionType.PASSWORD_PROTECTED to 0
        } else {
            ProtectionType.CORRUPTED to 0
        }
    }
}

/**
 * Saves the bitmap as PNG under filesDir, mirroring path's folder: "docs/page1" becomes
 * filesDir/docs/page1.png. A previous file there is deleted first.
 */
fun Context.saveBitmap(
    bitmap: Bitmap, path: String, callback: (String) -> Unit = {}
) {
    val file = File(path)
    // path needs a parent part. A bare name makes file.parent null, and the !! throws before any
    // callback.
    val folderFile = File("${filesDir.absolutePath}/${file.parent!!}")
    if (!folderFile.exists()) {
        folderFile.mkdirs()
    }
    val newFile = File(folderFile, "${file.name}.png")
    if (newFile.exists()) {
        newFile.delete()
    }
    try {
        val out = FileOutputStream(newFile)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.flush()
        out.close()
        callback(newFile.absolutePath)
    } catch (e: Exception) {
        e.printStackTrace()
        callback("")
    }
}

/** The protection check of the file at this path. */
@JvmName("isProtectedFileAtPath")
fun String.isProtectedFile(password: String = ""): Pair<ProtectionType, Int> = isProtectedFile(this, password)

/**
 * Without a password it tries PdfRenderer and returns NOT_PROTECTED with the page count. A
 * SecurityException gives PASSWORD_PROTECTED. Other failures are retried with iText, which can
 * still return pages, PASSWORD_PROTECTED or CORRUPTED.
 */
@Keep
fun isProtectedFile(filePath: String, password: String = ""): Pair<ProtectionType, Int> {
    var fileDescriptor: ParcelFileDescriptor? = null
    var pdfRenderer: PdfRenderer? = null
    try {
        log("LockLogs", "isProtectedFile1: filePath : $filePath")
        // A non-empty password can only be tested by iText, so PdfRenderer is skipped.
        if (password.isNotEmpty()) {
            return isProtectedPdfFile(
                filePath,
                password
            )
        }
        log("LockLogs", "isProtectedFile1: filePath : $filePath")
        fileDescriptor = ParcelFileDescriptor.open(
            File(filePath), ParcelFileDescriptor.MODE_READ_ONLY
        )
        log("LockLogs", "isProtectedFile1: fileDescriptor : $fileDescriptor")
        pdfRenderer = PdfRenderer(fileDescriptor)
        log("LockLogs", "isProtectedFile1: renderer : $pdfRenderer")
        val pdfPages = pdfRenderer.pageCount
        log("LockLogs", "isProtectedFile1: pages : $pdfPages")
        return ProtectionType.NOT_PROTECTED to pdfPages
    } catch (e: Exception) {
        log("LockLogs", "isProtectedFile1: ex : ${e.message}")
        return if (e.javaClass == SecurityException::class.java || e.javaClass == PdfPasswordException::class.java
            || e.javaClass == BadPasswordException::class.java
        ) {
            ProtectionType.PASSWORD_PROTECTED to 0
        } else {
            // A file PdfRenderer cannot open for other reasons gets a second check with iText
            // before being called corrupted.
            isProtectedPdfFile(filePath, password)
        }
    } finally {
        // The finally block runs on every return path, including after the iText retry.
        fileDescriptor?.close()
        pdfRenderer?.close()
        log("LockLogs", "isProtectedFile1: closed")
    }
}

/**
 * Reports a FileType through callback, matching suffixes the same way as the path-only
 * getFileTypeByPath. When checkOther is true, .json, .html and .xml become JSON, HTML and XML
 * instead of OTHER.
 */
fun AppCompatActivity.getFileTypeByPath(
    checkOther: Boolean = false,
    filePath: String?,
    callback: (FileType) -> Unit
) {
    try {
        log("FileLoadingLogs: getFileTypeByPath: path: $filePath")
        when {
            // A null path is reported as PDF right away.
            filePath == null -> {
                callback.invoke(FileType.PDF)
            }

            filePath.endsWith(".pdf", true) -> {
                callback.invoke(FileType.PDF)
            }

            filePath.endsWith(".doc", true) || filePath.endsWith(
                ".docx",
                true
            ) || filePath.endsWith(".rtf", true)
                    || filePath.endsWith(".rtx", true)
            -> {
                callback.invoke(FileType.WORD)
            }

            filePath.endsWith(".xls", true) || filePath.endsWith(".xlsx", true) || filePath.endsWith(
                ".lsx", true
            )
            -> {
                callback.invoke(FileType.EXCEL)
            }

            filePath.endsWith(".ppt", true) || filePath.endsWith(".pptx", true)
            -> {
                callback.invoke(FileType.PPT)
            }

            filePath.endsWith(".txt", true)
            -> {
                callback.invoke(FileType.TEXT)
            }

            filePath.endsWith(".json", true) || filePath.endsWith(
                ".html",
                true
            ) || filePath.endsWith(".xml", true)
            -> {
                if (checkOther) {
                    when {
                        filePath.endsWith(".json", true) -> {
                            callback.invoke(FileType.JSON)
                        }

                        filePath.endsWith(".html", true) -> {
                            callback.invoke(FileType.HTML)
                        }

                        filePath.endsWith(".xml", true) -> {
                            callback.invoke(FileType.XML)
                        }
                    }
                } else callback.invoke(FileType.OTHER)
            }

            else -> {
                // With an unknown suffix, the MIME type of the activity's intent data decides. A
                // null or unlisted MIME type means callback is never invoked.
                val data = intent.data
                if (data != null) {
                    getMimeType(this, data) { mimeType ->
                        log("FileLoadingLogs: mimeType: $mimeType")
                        if (mimeType != null) when (mimeType) {
                            "application/pdf" -> {
                                callback.invoke(FileType.PDF)
                            }

                            "application/mspowerpoint",
                            "application/vnd.ms-powerpoint",
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                            -> {
                                callback.invoke(FileType.PPT)
                            }

                            "application/msexcel",
                            "application/vnd.ms-excel",
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                            -> {
                                callback.invoke(FileType.EXCEL)
                            }

                            "application/msword",
                            "application/vnd.ms-word",
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                            -> {
                                callback.invoke(FileType.WORD)
                            }

                            "text/plain" -> {
                                callback.invoke(FileType.TEXT)
                            }

                            "text/html",
                            "application/html",
                            "text/json",
                            "application/json",
                            "text/xml",
                            "application/xml",
                            -> {
                                callback.invoke(FileType.OTHER)
                            }
                        }
                    }
                } else {
                    // No intent data means the file is assumed to be a PDF.
                    callback.invoke(FileType.PDF)
                }
            }
        }
    } catch (e: Exception) {
        log("FilesManagerLogs", "getFileType->exception: ${e.message}")
        e.printStackTrace()
        // Any exception is reported as PDF.
        callback.invoke(FileType.PDF)
    }
}

/**
 * Chooses an output file in Downloads/<app name>/, named from the input's last path segment. If
 * the folder cannot be created, it returns a PDF_<millis>.pdf name under that folder.
 */
fun Context.getOutputFile(filePath: String, isLocked: Boolean): File {
    val outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    if (!outputDir.exists()) {
        outputDir.mkdir()
    }
    val rootDir =
        File("${outputDir.absolutePath}${File.separator}${getString(StringResources.app_name)}")

    if (rootDir.exists() || rootDir.mkdir()) {
        var outputFilePath = filePath.getLast()
        // For locking, a name ending in the decrypted_file string has that swapped for
        // encrypted_file. Any other name loses its extension and gets encrypted_file added.
        if (isLocked) {
            val decryptedFile = getString(StringResources.decrypted_file)
            if (outputFilePath.endsWith(decryptedFile, ignoreCase = true)) {
                val encryptedFile = getString(StringResources.encrypted_file)
                outputFilePath = outputFilePath.replace(decryptedFile, encryptedFile, ignoreCase = true)
            } else {
                outputFilePath = outputFilePath.removeFileExtension() + getString(StringResources.encrypted_file)
            }
        } else {
            // For unlocking, only a name ending in encrypted_file is changed, to end in
            // decrypted_file. That test is case-sensitive, while the swap itself ignores case.
            val encryptedFile = getString(StringResources.encrypted_file)
            if (outputFilePath.endsWith(encryptedFile)) {
                val decryptedFile = getString(StringResources.decrypted_file)
                outputFilePath = outputFilePath.replace(encryptedFile, decryptedFile, ignoreCase = true)
            }
        }

        var fileOut = File(rootDir, outputFilePath)
        var ii = 0
        // On a clash, decrypted_file is removed from the name and "(1).pdf", "(2).pdf", … is
        // appended until a free name is found.
        while (fileOut.exists()) {
            ii++
            fileOut = File(
                rootDir, "${
                    outputFilePath.replace(
                        getString(StringResources.decrypted_file), "", ignoreCase = true
                    )
                }($ii).pdf"
            )
        }
        return fileOut
    } else {
        return File(rootDir, "PDF_${System.currentTimeMillis()}.pdf")
    }
}

/**
 * Converts the document at uri into a PDF through TextToPDFUtils. When it finishes, it dismisses
 * the progress dialog while the activity is alive, then passes the output path, or "" when the
 * converter gives null, to callback on the main thread.
 */
fun convertDocToPdfInBackground(
    activity: AppCompatActivity,
    filename: String?,
    document: Uri,
    callback: (String) -> Unit,
    progressDialog: Any?
) {
    try {
        val pdfFileInfo = TextToPdfConfig.Builder(activity)
            .setFileName(filename)
            .setPageSize(PageSizeUtils(activity).pageSize)
            .setInFileUri(document)
            .build()

        log("FileIssue", "filename: $filename")
        val textToPdf = TextToPDFUtils(activity)
        // getExtension returns "" rather than null for a path with no dot, so ".txt" is used only
        // when the uri has no path at all.
        val extension = document.path?.getExtension() ?: ".txt"
        textToPdf.createPdfFromTextFile(pdfFileInfo, extension) { done ->
            log("FileIssue", "done: $done")
            launchMain(activity) {
                try {
                    // Dismisses only a showing Dialog of a live activity. An exception from
                    // dismissing is logged and callback still runs.
                    if (!activity.isFinishing && !activity.isDestroyed && progressDialog is Dialog && progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                callback.invoke(done ?: "")
            }
        }
    } catch (e: Throwable) {
        // Conversion failures are ignored
    }
}

/**
 * Reports PASSWORD_PROTECTED with 0 pages on the caller's thread, only while the referenced
 * activity exists and is neither finishing nor destroyed.
 */
fun notifyPasswordProtected(activityRef: WeakReference<AppCompatActivity>, callback: (Pair<ProtectionType, Int>) -> Unit) {
    activityRef.get()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
        callback(Pair(ProtectionType.PASSWORD_PROTECTED, 0))
    }
}

/**
 * Reports NOT_PROTECTED with the given page count under the same liveness check, on the caller's
 * thread.
 */
fun notifyUnprotectedWithPages(
    activityRef: WeakReference<AppCompatActivity>,
    callback: (Pair<ProtectionType, Int>) -> Unit,
    pages: Int
) {
    activityRef.get()?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
        callback(Pair(ProtectionType.NOT_PROTECTED, pages))
    }
}
