/*
 * Stand-in for the office engine's com.evtavo.office.system.MainControl: openFile reads .doc/.docx/.xls/.xlsx/
 * .ppt/.pptx with Apache POI (and other files as plain text) on a background thread, then gives the frame a view
 * of the document's text (view, through openFileFinish) with the control for its kind (WPControl for Word and
 * text, PGControl for slides, SSControl for sheets), a finder and the page changes. A file that can't be read
 * is reported with frame.error(ERROR_*). The engine's own rendering is not rebuilt.
 */
package com.evtavo.office.system

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.evtavo.office.pg.control.PGControl
import com.evtavo.office.pg.control.Presentation
import com.evtavo.office.ss.control.SSControl
import com.evtavo.office.wp.control.WPControl
import com.evtavo.office.wp.control.Word
import java.io.File
import java.util.concurrent.Executors
import org.apache.poi.EncryptedDocumentException

class MainControl(
    private val activity: Activity,
    private val frame: IMainFrame,
    private val startPage: Int,
    private val darkMode: Boolean,
) {
    constructor(frame: IMainFrame) : this(frame.getActivity(), frame, 0, false)

    private val mainHandler = Handler(Looper.getMainLooper())
    private var disposed = false

    val sysKit = SysKit()

    /** The control of the open document; null until the file is open. */
    var appControl: AbstractControl? = null
        private set

    var find: DocumentFinder? = null
        private set

    /** The document view, null until the file is open. */
    val view: View?
        get() = appControl?.view

    fun openFile(filePath: String?) {
        val progress = frame.isShowProgressBar()
        if (progress) frame.showProgressBar(true)
        val charset = frame.getTXTDefaultEncode()
        READER.execute {
            var text: DocumentText? = null
            var error = 0
            try {
                val file = File(filePath ?: "")
                if (file.isFile) text = DocumentText.read(file, charset) else error = ERROR_FILE_NOT_FOUND
            } catch (e: EncryptedDocumentException) {
                error = ERROR_PASSWORD
            } catch (e: Exception) {
                Log.e("MainControl", "can't read $filePath", e)
                error = ERROR_BAD_FILE
            } catch (e: LinkageError) {
                Log.e("MainControl", "can't read $filePath", e)
                error = ERROR_BAD_FILE
            }
            val result = text
            mainHandler.post {
                if (disposed) return@post
                if (progress) frame.showProgressBar(false)
                if (result == null) frame.error(error) else opened(result)
            }
        }
    }

    private fun opened(text: DocumentText) {
        val documentView: DocumentView = when (text.kind) {
            DocumentText.Kind.SLIDES -> Presentation(activity).also { appControl = PGControl(it) }
            DocumentText.Kind.SHEET -> DocumentView(activity).also { appControl = SSControl(it) }
            DocumentText.Kind.WORD -> Word(activity).also { appControl = WPControl(it) }
        }
        documentView.show(text, darkMode, frame.isDrawPageNumber(), frame.getViewBackground())
        documentView.pageListener = { page -> if (frame.isChangePage()) frame.changePage(page + 1) }
        find = DocumentFinder(documentView, frame)
        documentView.goToPage(startPage)
        frame.openFileFinish()
        documentView.post { frame.completeLayout() }
    }

    fun dispose() {
        disposed = true
        find?.resetSearchResult()
        appControl?.dispose()
    }

    companion object {
        const val ERROR_FILE_NOT_FOUND = 1
        const val ERROR_BAD_FILE = 2
        const val ERROR_PASSWORD = 3

        private val READER = Executors.newSingleThreadExecutor { r -> Thread(r, "office-reader").apply { isDaemon = true } }
    }
}
