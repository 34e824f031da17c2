/*
 * Gives FirebaseEventTree one shared File for its event log, created the first time it is asked
 * for.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import java.io.File

/**
 * The event log of [FirebaseEventTree]: a text file in the app's files directory, created on
 * first use.
 */
class EventsLogWriter(private val context: Context) {
    /**
     * Being lazy, later reads get the same File without checking the disk again.
     */
    val logFile: File by lazy { createLogFile() }

    private fun createLogFile(): File =
        File(context.filesDir, "events_log.txt").apply { if (!exists()) createNewFile() }
}
