/*
 * Queries MediaStore for office, PDF, text, JSON, XML and HTML files, turns each row into a
 * PdfModel, and reports the outcome to FilesRepository as DataStates values. As a BackgroundTask,
 * onPre submits Initial, requests a media scan and then submits Loading. onBackground rebuilds
 * deviceFilesList, adds the demo PDF, sorts the list and submits a copy as Success or Empty;
 * errors inside it are reported as Failed through onException. While RunningState reports a run in
 * progress, a new call returns "already_running" without touching the list.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.usecases

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.util.Log
import app.res.getOrderBy
import app.res.getSortType
import com.brateRen.core.utils.log
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.FilesManager
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.detailDummyPDF
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getExtension
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.BackgroundTask
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableDate
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableSize
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.scanMedia
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

class FetchFilesUseCase(
    private val context: Context, val repository: FilesRepository
) : BackgroundTask() {
    /**
     * Reused across runs and cleared only by the run that sets the running flag; changes to it are
     * made under its own lock.
     */
    private val deviceFilesList = ArrayList<PdfModel>()
    /**
     * A null path returns false, so a row with no path is never treated as a duplicate; otherwise
     * the check walks the whole list comparing absolute paths.
     */
    private fun containsPathInMainList(path: String?): Boolean {
        if (path == null) return false
        synchronized(deviceFilesList) {
            return deviceFilesList.any { it.mAbsolute_path == path }
        }
    }

    /**
     * Returns the same two-placeholder pair for every entry; the actual values are bound later
     * through the selection args.
     */
    private fun mimeClause(mimePattern: String): String {
        return "mime_type=? OR _data like ?"
    }

    /**
     * Prefers DISPLAY_NAME. A null value or a missing column falls back to the title plus the
     * path's extension, and from there to the last path segment.
     */
    private fun getFileName(cursor: Cursor, path: String): String {
        return try {
            val displayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
            cursor.getString(displayNameColumn) ?: getFileNameFromTitle(cursor, path)
        } catch (e: Exception) {
            getFileNameFromTitle(cursor, path)
        }
    }

    /**
     * Any failure while reading the title column is logged, and the file name is taken from the
     * path instead.
     */
    private fun getFileNameFromTitle(cursor: Cursor, path: String): String {
        return try {
            val titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE)
            val title = cursor.getString(titleColumn)
            "$title${path.getExtension()}"
        } catch (e: Exception) {
            Log.e(TAG, "Error getting file name: $e")
            File(path).name
        }
    }

    companion object {
        private const val TAG = "FetchFilesUseCase"
    }

    /**
     * Returns "already_running" or "completed"; onPost compares its result against "completed".
     */
    override suspend fun onBackground(params: Any?): String {
        synchronized(this){
            if (RunningState.isRunning()) {
                log(TAG, "Already running, skipping")
                return "already_running"
            }
            RunningState.setRunning(true)
            // Only the run that holds the flag rebuilds the list: a start made while it runs
            // must not empty it under the run.
            synchronized(deviceFilesList) { deviceFilesList.clear() }
        }
        log(TAG, "Running")
        try {
            // The "external" volume URI covers the files MediaStore has indexed on shared storage.
            val externalUri = MediaStore.Files.getContentUri("external")

            val projection = arrayOf(
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED
            )


            val mimeTypes = arrayOf(
                //Word
                FilesManager.doc, FilesManager.docx, "%.doc", "%.docx",
                //Excel
                FilesManager.xls, FilesManager.xlsx, "%.xls", "%.xlsx",
                //PDF
                FilesManager.pdf, "%.pdf",
                //Power Point
                "application/mspowerpoint", FilesManager.pptx,
                "%.ppt", "%.pptx",
                //Text
                FilesManager.rtx, FilesManager.rtf, FilesManager.txt, "%.txt",
                //other
                FilesManager.otherJson, "%.json",
                FilesManager.otherXML, "%.xml",
                FilesManager.otherHTML, "%.html"

            )

            // With the 24 entries above, this builds 24 OR-joined pairs, giving 48 placeholders to
            // match the doubled selection args.
            val whereClause = mimeTypes.joinToString(" OR ") { mimeClause(it) }

            // Each mimeTypes entry is passed twice in the selection args, so each entry binds
            // to both placeholders of its own pair: a real MIME value also gets matched as a path
            // pattern, and a "%.ext" pattern also gets matched as a MIME type.
            context.contentResolver.query(
                externalUri,
                projection,
                whereClause,
                mimeTypes.flatMap { listOf(it, it) }.toTypedArray(),
                null
            )?.use { cursor ->
                if (cursor.count > 0) {
                    // Moving to the first row before the do-while lets that row be handled before
                    // the first moveToNext call.
                    cursor.moveToFirst()
                    var processedCount = 0

                    do {
                        try {
                            // The index lookups run again for every row; a missing column throws
                            // here, and the catch skips only that row.
                            val pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                            val sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                            val dateIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)

                            val path = cursor.getString(pathIndex)
                            // The same path can match several clauses or appear in more than one
                            // row, and it is added only once per run.
                            if (!containsPathInMainList(path)) {
                                val fileSize = cursor.getLong(sizeIndex)
                                val dateModified = cursor.getLong(dateIndex)

                                val size = getReadableSize(fileSize)
                                val date = getReadableDate(dateModified)
                                val fileName = getFileName(cursor, path)

                                val model = PdfModel().apply {
                                    mFile_name = fileName
                                    mAbsolute_path = path
                                    // MediaStore stores DATE_MODIFIED in seconds since the epoch,
                                    // and the raw value is kept alongside the formatted one.
                                    dateInDigit = dateModified
                                    mFileDate = date
                                    sizeInDigit = fileSize
                                    mFile_size = size
                                    fileType=getFileTypeByPath(path).name
                                    mParent_file = File(path).parent ?: ""
                                }

                                synchronized(deviceFilesList) {
                                    deviceFilesList.add(model)
                                    // Counts only rows that were added, so skipped duplicates and
                                    // rows that threw are not included in the logged total.
                                    processedCount++
                                }

                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } while (cursor.moveToNext())

                    log(TAG, "Processed $processedCount files")
                }
                // The bundled demo PDF is always placed first in the list
                val dummyFilePath= File(context.filesDir, "Demo PDF.pdf").absolutePath
                // The demo file lives in the app's private files directory, and this check keeps
                // it from being added a second time.
                val isAlreadyAdded =deviceFilesList.any { it.mAbsolute_path == dummyFilePath }
                if (!isAlreadyAdded)
                {
                    // If detailDummyPDF returns null, no demo entry is added.
                    context.detailDummyPDF()?.let { dummyFileModel ->
                        synchronized(deviceFilesList)
                        {
                            deviceFilesList.add(0, dummyFileModel)
                        }
                    }
                }
                // The demo entry and the sort run only when the query returned a cursor; with a
                // null cursor the list stays empty and Empty is submitted.
                repository.sortDeviceFiles(deviceFilesList, context.getSortType(), context.getOrderBy())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onException(e)
        } finally {
            // Clearing the flag here covers both normal completion and exceptions, so a later call
            // can start a new run.
            RunningState.setRunning(false)
        }
        // A snapshot is taken under the lock so the list submitted to the repository is not the
        // one that the next run clears.
        val newFiles = synchronized(deviceFilesList){
            ArrayList<PdfModel>(deviceFilesList)
        }
        suspendRoutine {
            // An empty list is reported as Empty rather than as Success with no items.
            if (newFiles.isEmpty()) {
                repository.submitDeviceFileList(DataStates.Empty,"Fetch file usecase")
            } else {
                repository.submitDeviceFileList(DataStates.Success(newFiles),"Fetch file usecase")
            }

        }


        return "completed"
    }

    override fun onException(exception: Throwable) {
        // Clearing the flag here as well means a call from outside onBackground also releases the
        // running state.
        RunningState.setRunning(false)
        suspendRoutine {
            // Falls back from the localized message to the plain message, and then to a fixed text
            // when both are null.
            val message = exception.localizedMessage ?: exception.message ?: "UNKNOWN Error"
            repository.submitDeviceFileList(DataStates.Failed(message),"fetch file usecase")

        }
    }

    /**
     * Initial is submitted directly, before the media scan is requested, and Loading is submitted
     * afterwards through suspendRoutine.
     */
    override fun onPre() {
        // Reads the list size without its lock, and the value is used only for the log line.
        val oldSize = deviceFilesList.size
        log(TAG, "onPre..." + context + " == " + oldSize)
        repository.submitDeviceFileList(DataStates.Initial,"Fetch file usecase")
        context.scanMedia()
        suspendRoutine {
            repository.submitDeviceFileList(DataStates.Loading,"Fetch file usecase")
        }
    }

    /**
     * Only logs the result; an "already_running" result produces just the info line.
     */
    override fun onPost(result: Any) {
        Log.i(TAG, "onPost: result $result")
        if (result == "completed") {
            log(TAG, "onPost..." + result + " " + deviceFilesList.size)
        }
    }

    override fun onProgress(progress: Any?) {
        log(TAG, "onProgress...$progress")
    }
}
