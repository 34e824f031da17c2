/*
 * Watches content-provider change callbacks and, for document-type entries newer than the last
 * recorded one, logs an event, shows a new-file notification and informs a listener. onChange
 * filters repeated callbacks, cancels the previous handling job and launches handleDocumentChange
 * on the observer's own IO scope. handleDocumentChange reads the entry's name, MIME type and date
 * added, compares that date with the stored last-added date, and keeps a per-week counter that
 * caps how many notifications are shown. getPathFromUri chooses a resolution strategy by URI
 * scheme or authority and copies the content into the cache directory when no path can be read.
 * shutdown stops all further handling and unregisters the observer.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.ContentObserver
import android.media.RingtoneManager
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log

import androidx.core.app.NotificationCompat

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.observer.NotificationChannelSetup as ChannelSetup
import app.observer.Logger
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.DeviceInfo
import app.res.StringResources

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.FilesManager
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getRealPathFromURI
import pdfreader.pdfviewer.officetool.pdfscanner.other.notification.NotificationChannels
import pdfreader.pdfviewer.officetool.pdfscanner.other.notification.NotificationHelper
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

import java.io.File
import java.io.FileOutputStream
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.remoteAdSettings

// Observes content changes and notifies about newly added documents
class DocumentObserver(
    private val context: Context,
    handler: Handler? = null,
    private val listener: DocumentAddedListener,
    private val supervisorJob: Job = SupervisorJob()
) : ContentObserver(handler), KoinComponent, CoroutineScope {

    /**
     * Read only by onChange and cleared only by shutdown, so change callbacks after shutdown do
     * nothing.
     */
    private var isActive = true
    /**
     * Written by onChange with the current time in milliseconds and by handleDocumentChange with
     * the document's date added; onChange's 500 ms check reads whichever was written last.
     */
    private var lastProcessedTime = 0L
    /**
     * A callback for the same URI as the last accepted one is ignored whatever the elapsed time,
     * until a different URI is accepted.
     */
    private var lastProcessedUri: Uri? = null
    /**
     * Handle of the most recently launched handling coroutine, kept so onChange can cancel it
     * before starting the next one.
     */
    private var prevJob: Job? = null
    /**
     * Resolved lazily through Koin on first access, so a FilesRepository binding must exist before
     * onChange first launches handling.
     */
    private val fileRepository: FilesRepository by inject()
    /**
     * Part of coroutineContext, so an uncaught exception in a launched handler is printed rather
     * than propagated; together with the SupervisorJob it does not cancel other handlers.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, e ->
        e.printStackTrace()
    }

    /**
     * Built from the first row of the query in getDocumentInfoWithTimestamp; dateAdded is the
     * MediaStore DATE_ADDED value, in seconds, and is the value compared with the stored
     * last-added date.
     */
    data class DocumentInfo(
        val name: String?,
        val mimeType: String,
        val dateAdded: Long
    )

    companion object {
        private const val TAG = "DocumentObserver"
    }

    /**
     * Used by getPathFromUri for cloud providers and as its last fallback; any exception during
     * the query or copy gives null.
     */
    private fun copyContentToCache(context: Context, uri: Uri): String? {
        return try {
            val cursor = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            val fileName = cursor?.use {
                // Only the first column of the first row is read; a null cursor or an empty result
                // falls back to a name such as "file_1700000000000".
                if (it.moveToFirst()) it.getString(0) else null
            } ?: "file_${System.currentTimeMillis()}"

            // Keep only the last path segment so the copy stays inside the cache directory
            val outputFile = File(context.cacheDir, File(fileName).name)
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(outputFile).use { output ->
                    input.copyTo(output)
                }
            }
            outputFile.absolutePath
        } catch (e: Exception) {
            null
        }
    }
    /**
     * Returns null when the resolver gives no stream; an existing cache file with the same name is
     * overwritten, and exceptions are not caught here.
     */
    private fun copyDocumentToCache(uri: Uri, fileName: String?): File? {
        val storageDir = context.cacheDir
        val finalFileName = fileName ?: "doc_${System.currentTimeMillis()}"
        return context.contentResolver.openInputStream(uri)?.use { inputStream ->
            File(storageDir, finalFileName).apply {
                FileOutputStream(this).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        }
    }
    /**
     * Reads the legacy DATA column; use closes the cursor even on the early return, and a null
     * cursor or an empty result gives null.
     */
    private fun getContentPath(context: Context, uri: Uri): String? {
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        context.contentResolver.query(uri, projection, null, null, null)?.use {
            return if (it.moveToFirst()) it.getString(0) else null
        }
        return null
    }
    /**
     * Only document ids of the form "primary:<relative path>" are mapped onto the external storage
     * root, e.g. "primary:Download/a.pdf" becomes "<external storage>/Download/a.pdf"; other ids
     * take the else branch.
     */
    private fun getDocumentPath(uri: Uri): String? {
        val documentId = DocumentsContract.getDocumentId(uri)
        return when {
            documentId.startsWith("primary:") -> {
                Environment.getExternalStorageDirectory().absolutePath + "/" + documentId.split(":")[1]
            }
            else -> null
        }.toString()
    }
    private fun getDownloadsPath(context: Context, uri: Uri): String? {
        val documentId = DocumentsContract.getDocumentId(uri)
        documentId.toLongOrNull()?.let { id ->
            val contentUri = ContentUris.withAppendedId(
                Uri.parse("content://downloads/public_downloads"),
                id
            )
            return getContentPath(context, contentUri)
        }
        return null
    }
    /**
     * Runs the same DATA-column query as getContentPath, directly on the given URI.
     */
    private fun getMediaStorePath(context: Context, uri: Uri): String? {
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        context.contentResolver.query(uri, projection, null, null, null)?.use {
            return if (it.moveToFirst()) it.getString(0) else null
        }
        return null
    }
    /**
     * Runs on the IO dispatcher and returns the newest entry under the URI whose MIME type matches
     * one of the selection arguments, or null.
     */
    private suspend fun getDocumentInfoWithTimestamp(uri: Uri): DocumentInfo? = withContext(Dispatchers.IO) {
        // Bare collection URIs, with or without a trailing slash, are skipped so a change to the
        // whole collection is not treated as a single new document.
        if (uri.toString().endsWith("media/external") || uri.toString().endsWith("media/external/")) {
            Log.e(TAG, "getDocumentInfoWithTimestamp: Skipping base uri", )
            return@withContext null
        }
        val projection = arrayOf(
            OpenableColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.TITLE
        )

        // Each entry becomes one placeholder clause in the selection below, so adding or removing
        // an entry keeps clauses and arguments in step: 24 entries give 24 clauses.
        val selectionArgs = arrayOf(
            FilesManager.doc,
            FilesManager.docx,
            "%.doc",
            "%.docx",
            FilesManager.xls,
            FilesManager.xlsx,
            "%.xls",
            "%.xlsx",
            FilesManager.pdf,
            "%.pdf",
            "application/mspowerpoint",
            FilesManager.pptx,
            "%.ppt",
            "%.pptx",
            FilesManager.rtx,
            FilesManager.rtf,
            FilesManager.txt,
            "%.txt",
            FilesManager.otherJson,
            "%.json",
            FilesManager.otherXML,
            "%.xml",
            FilesManager.otherHTML,
            "%.html"
        )
        // Joins one "mime_type = ?" clause per argument with OR, giving a clause count equal to
        // selectionArgs.size.
        val selection = selectionArgs.joinToString(" OR ") {
            "${MediaStore.MediaColumns.MIME_TYPE} = ?"
        }

        // Sorting by DATE_ADDED descending makes the first row the newest match; no rows, a null
        // cursor or a query exception all give null.
        return@withContext try {
                context.contentResolver.query(
                uri,
                projection,
                selection,
                selectionArgs,
                "${MediaStore.MediaColumns.DATE_ADDED} DESC"
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // The name falls back from DISPLAY_NAME (column 0) to TITLE (column 3), then
                    // to a timestamped name; the indexes follow the projection order.
                    val displayName = cursor.getString(0) ?: cursor.getString(3) ?: "file_${System.currentTimeMillis()}"
                    val mimeType = cursor.getString(1) ?: "application/octet-stream"
                    val dateAdded = cursor.getLong(2)

                    DocumentInfo(displayName, mimeType, dateAdded)
                } else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // Shows a new-file notification when the changed document is newer than the last one seen
    internal suspend fun handleDocumentChange(
        uri: Uri,
        repository: FilesRepository
    ) {
        // Any exception while handling one change is swallowed, so a failing URI does not stop
        // later callbacks.
        try {
            val documentInfo = getDocumentInfoWithTimestamp(uri)
            if (documentInfo != null) {
                val preferences = SharedPreferencesManager(context)
                // Stored date of the newest document already handled, in the same units as
                // dateAdded.
                val lastFileAddedDate = preferences.getLastFileAddedDate()
                // Only process if the document is newer than the last processed file
                if (documentInfo.dateAdded > lastFileAddedDate) {

                    // Resolved before the notification checks; it is used only for the listener
                    // call.
                    val fileLocalPath =
                        getPathFromUri(context, uri)
                    val newFileAdded = repository.remoteAdSettings.newFileAdded

                    // Check if notifications are enabled and we can show them
                    if (repository.remoteAdSettings.newFileAdded.show &&
                        preferences.getAppNotificationCheck()
                    ) {
                        // The counter restarts at 1 when this document and the stored last date
                        // are at least seven days apart, and otherwise grows by one, e.g. a stored
                        // count of 3 within the week becomes 4.
                        val differenceInDates = isOneWeekApart(documentInfo.dateAdded,lastFileAddedDate)
                        if(differenceInDates){
                            preferences.setNotificationCountNewFile(1)
                        }else{
                            preferences.setNotificationCountNewFile(preferences.notificationCountNewFile + 1)
                        }
                        // The counter is updated before this check even when nothing is shown;
                        // with sessionCount 3, the first three new files in a window are notified
                        // and later ones are skipped until a seven-day gap resets the count.
                        if(preferences.notificationCountNewFile <= repository.remoteAdSettings.newFileAdded.sessionCount){
                            AdsUtils.logEvent(
                                AdsUtils.underscore(
                                    AdsUtils.underscore(
                                        AnalyticsEvent.IN_APP_NOTI,
                                        AnalyticsEvent.NEW_FILE_ADDED
                                    ), AnalyticsEvent.SHOWN
                                ), preferences.notificationCountNewFile, FlowCategory.APPS_FLOW
                            )
                            // Label passed to the notification: it stays ".pdf" unless the
                            // getRealPathFromURI callback runs, which sets "pdf_file" for a path
                            // ending in ".pdf" and "office_file" for any other path.
                            var text = ".pdf"
                            context.getRealPathFromURI(uri) {

                                val myPath = it
                                text = if (myPath.endsWith(".pdf")) {
                                    "pdf_file"
                                } else "office_file"
                            }

                            Log.e("AlarmReceiver", "observer: called" + repository.remoteAdSettings.newFileAdded.showLargeNotifIcon+ "---"+uri)
                            // Remote title and description fall back to string resources when
                            // empty; the icon URLs come from the continueReading settings, and
                            // 1001 is passed together with the URI.
                            NotificationHelper(context).showCustomNotification(
                                newFileAdded.notifTitleText.ifEmpty { context.getString(StringResources.ready_to_review) },
                                newFileAdded.notifDescriptionText.ifEmpty { context.getString(StringResources.pdf_detected) },
                                text,
                                repository.remoteAdSettings.continueReading.notifIconUrlSmall,
                                repository.remoteAdSettings.continueReading.notifIconUrlLarge,
                                uri, 1001,
                                newFileAdded.showOpenBtn,
                                newFileAdded.showLaterBtn,
                                newFileAdded.openBtnColor ,
                                newFileAdded.showNotifIcon,
                                isExpanded = newFileAdded.showLargeNotifIcon
                            )
                            // Called only when a notification was shown; the path is passed
                            // through a string template.
                            listener.onDocumentAdded("$fileLocalPath",documentInfo.dateAdded)
                        }

                    }
                    // Runs whenever the document is newer than the stored date, even when
                    // notifications are off or the cap is reached, so the same entry does not
                    // trigger again.
                    preferences.setLastFileAddedDate(documentInfo.dateAdded)
                }

                lastProcessedTime = documentInfo.dateAdded
            }
        } catch (e: Exception) {
            // Failures while handling a single change are ignored
        }
    }

    /**
     * Builds and posts a notification that opens HomeActivity with the URI as its data, using
     * channel "NewFileReminder".
     */
    private fun showNotification(context: Context, title: String = "All PDF Reader", body: String = "New file added", uri: Uri) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val alarmSound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val mBuilder = NotificationCompat.Builder(context, "NewFileReminder")
        // The activity class is loaded by name through this class's class loader; loadClass throws
        // if that class is absent.
        val notificationIntent = Intent(context, DocumentObserver::class.java.classLoader?.loadClass("pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity")).apply {
            // The new-task and clear flags start the activity in a fresh task instead of on top of
            // an existing one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            data = uri
        }
        // Request code 22, together with FLAG_UPDATE_CURRENT, makes each new notification replace
        // the extras of the earlier pending intent.
        val appIntent = PendingIntent.getActivity(context, 22, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val res = context.resources
        val configuration = res.configuration
        val displayMetrics = res.displayMetrics
        Resources(res.assets, displayMetrics, configuration)

        // Build notification
        mBuilder
            .setContentTitle(title)
            .setContentText(body)
            .setSound(alarmSound)
            .setSmallIcon(DrawableRes.ic_pdf_notification)
            .setCategory(Notification.CATEGORY_ALARM)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(appIntent)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .build()

        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE)
        mBuilder.setDefaults(Notification.DEFAULT_SOUND)

        // Create notification channel for Oreo and above
        if (DeviceInfo.isAndroid8OrOreo()) {
            // On Android 8 and above, a notification is only posted if its channel exists, so the
            // channel is created before notify.
            val notificationChannel = NotificationChannels.createNewFileReminderChannel()
            NotificationChannels.enableChannelLights(notificationChannel)
            NotificationChannels.setChannelLightColor(notificationChannel)

            ChannelSetup.configureChannel(notificationChannel)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Fixed id 22, so a newer notification replaces the one already shown.
        notificationManager.notify(22, mBuilder.build())
    }
    /**
     * Branch order matters: file URIs first, then any DocumentsContract URI, then the "media" and
     * "downloads" authorities, then Google app providers, and otherwise a DATA-column lookup with
     * a cache copy as fallback.
     */
    fun getPathFromUri(context: Context, uri: Uri): String? {
        when {
            // Handle direct file URIs
            uri.scheme.equals("file", ignoreCase = true) -> {
                return uri.path
            }
            // Handle content:// URIs
            DocumentsContract.isDocumentUri(context, uri) -> {
                return getDocumentPath(uri)
            }
            uri.authority.equals("media", ignoreCase = true) -> {
                return getMediaStorePath(context, uri)
            }
            // Handle downloads
            uri.authority.equals("downloads", ignoreCase = true) -> {
                return getDownloadsPath(context, uri)
            }
            // Handle Drive/Cloud content
            uri.authority?.contains("google.android.apps") == true -> {
                // Cloud providers have no local path, so the content is copied and the cache
                // file's path is returned.
                return copyContentToCache(context, uri)
            }

            else -> {
                // Try getting path from content resolver
                val path = getContentPath(context, uri)
                // A null DATA value or a failed query falls through to copying the content into
                // the cache.
                if (path == null) {
                    // If content resolver fails, copy to cache
                    return copyContentToCache(context, uri)
                }
                return path
            }
        }
    }


    /**
     * Called by the resolver for each registered change; heavy work is moved to a coroutine so
     * this callback returns at once.
     */
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)

        if (isActive && uri != null) {
            val currentTime = System.currentTimeMillis()
            // Debounce changes by 500 ms and skip the same URI processed consecutively
            if (currentTime - lastProcessedTime > 500 && lastProcessedUri != uri) {
                // The time and URI are recorded before launching, so, for example, after a change
                // accepted at t=1000 a callback at 1400 is dropped, and one at 1600 is accepted
                // only if its URI differs.
                lastProcessedTime = currentTime
                lastProcessedUri = uri
                // Only the newest accepted change is kept running; the cancellation reaches
                // handleDocumentChange at its suspension points.
                prevJob?.cancel()
                prevJob = launch {
                    Logger.log("ContinueReadingCheck","onChange: called uri: $uri ~ selfChange: $selfChange")
                    handleDocumentChange(uri,fileRepository)
                }
            }
        }
    }

    /**
     * After this call onChange ignores callbacks, and the observer no longer receives
     * notifications from the content resolver.
     */
    fun shutdown() {
        isActive = false
        context.contentResolver.unregisterContentObserver(this)
    }

    /**
     * Every launch from this observer runs on the IO dispatcher under supervisorJob, so cancelling
     * that job cancels all handlers started here.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + coroutineExceptionHandler + supervisorJob
}

/** True when two MediaStore DATE_ADDED values (seconds) lie at least seven days apart. */
fun isOneWeekApart(firstDateAdded: Long, secondDateAdded: Long): Boolean =
    kotlin.math.abs(firstDateAdded - secondDateAdded) >= java.util.concurrent.TimeUnit.DAYS.toSeconds(7)
