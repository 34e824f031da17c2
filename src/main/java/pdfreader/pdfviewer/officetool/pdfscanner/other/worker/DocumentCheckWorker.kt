/*
 * Runs as a WorkManager coroutine job that reads stored timestamps, page counts and remote
 * settings from FilesRepository, and posts at most two reminder notifications per run. A content
 * observer on external MediaStore files is registered at the start of doWork and unregistered
 * before it returns, so it lives for one run only. The reading reminder alternates between a
 * summarize prompt and a continue-reading prompt through the stored notifType value. A separate
 * missing-app prompt depends only on the hours since the stored app-open time. Every path ends in
 * Result.success().
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.worker

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log

import androidx.annotation.StringRes
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.utils.AdsUtils

import java.io.File

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileUri
import pdfreader.pdfviewer.officetool.pdfscanner.other.notification.NotificationHelper
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DocumentAddedListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DocumentObserver
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isAfter24Hours
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isFileSizeValid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isWeeklyCooldownOver
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.returnHours
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.remoteAdSettings

class DocumentCheckWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), KoinComponent {

    /**
     * Resolved lazily through Koin on first access; its remoteAdSettings supplies every timer,
     * visibility flag, text and icon used below.
     */
    private val fileRepository: FilesRepository by inject()
    /**
     * Set only while doWork runs and cleared to null after unregistering, so each run starts with
     * a fresh observer.
     */
    var documentObserver: DocumentObserver? = null

    /**
     * Handed to DocumentObserver so the observer can be registered without doing any callback work
     * when a document change is reported.
     */
    class NoOpDocumentListener : DocumentAddedListener {
        override fun onDocumentAdded(filePath: String, timestamp: Long) {
            // No operation - does nothing
        }
    }

    override suspend fun doWork(): Result {
        Log.e("AlarmReceiver", "observer: called"+fileRepository.remoteAdSettings.newFileAdded.showLargeNotifIcon)
        Log.d("ContinueReadingCheck", "doWork: called")

        // The observer is given a no-op listener, so registration here records nothing through the
        // listener callback; it is unregistered again before doWork returns.
        documentObserver = DocumentObserver(
            applicationContext,
            Handler(Looper.myLooper() ?: Looper.getMainLooper()),
            NoOpDocumentListener()
        )

        // Passing true also matches descendant URIs of the external files collection. The Handler
        // above falls back to the main Looper when the worker thread has none, because Handler
        // needs a non-null Looper.
        applicationContext.contentResolver.registerContentObserver(
            MediaStore.Files.getContentUri("external"),
            true,
            documentObserver!!
        )

        // -------- ✅ Continue Reading Check yahan hoga --------

        val appPreferences = SharedPreferencesManager(applicationContext)
        val continueReading = fileRepository.remoteAdSettings.continueReading
        // This is a second manager on the same context; the reading checks use this one, and the
        // missing-app check at the end uses appPreferences.
        val sharedPreferencesManager = SharedPreferencesManager(applicationContext)
        // Hours since the last continue-reading notification; it gates the summarize prompt and is
        // logged with the continue-reading event. Example: if returnHours yields 30 and closeTimer
        // is 24, the summarize timer check passes.
        val continueHours = returnHours(
            currentTime = System.currentTimeMillis(),
            lastCheckedTime = sharedPreferencesManager.getContinueReadingLastNotificationDateTime()
        )

        // Continue Reading logic
        run {
            val now = System.currentTimeMillis()

            // after24h is measured from the last PDF read and weeklyAllowed from the last
            // continue-reading prompt; only the continue-reading branch requires both.
            val after24h = isAfter24Hours(now, sharedPreferencesManager.getLastPdfReadAt())
            val weeklyAllowed = isWeeklyCooldownOver(now, sharedPreferencesManager.getLastContinueReadNotificationShownAt())

            // A tracked file with more pages than summarize.filePages, or a size that
            // isFileSizeValid rejects, sends control to the continue-reading branch whatever
            // notifType holds.
            val isValidPage = sharedPreferencesManager.getContinueReadingTotalPages() <= fileRepository.remoteAdSettings.summarize.filePages
            // File.length() returns 0 when the stored path does not exist, so the size check then
            // sees zero bytes.
            val isValidSize = isFileSizeValid( File(sharedPreferencesManager.getContinueReadingPath() ).length(), fileRepository.remoteAdSettings.summarize.fileSize
            )

            Log.d(
                "ContinueReadingCheck",
                """
                    now=$now
                    lastReadAt=${sharedPreferencesManager.getLastPdfReadAt()}
                    lastNotificationShownAt=${sharedPreferencesManager.getLastContinueReadNotificationShownAt()}
                    after24h=$after24h
                    weeklyAllowed=$weeklyAllowed
                    notifType=${sharedPreferencesManager.getNotifType()}
                    continueReading.show=${fileRepository.remoteAdSettings.continueReading.show}
                    appNotificationCheck=${sharedPreferencesManager.getAppNotificationCheck()}
                    isValidPage=$isValidPage
                    isValidSize=$isValidSize
                    """.trimIndent()
            )

            // A stored type of "continue" skips the summarize prompt and lets the continue-reading
            // branch run; any other value, including "summary", tries the summarize prompt first.
            // Example: type "summary", 40 pages against a limit of 50, and a valid size lead to
            // the summarize branch.
            if (sharedPreferencesManager.getNotifType() != "continue" && isValidPage && isValidSize) {

                //logic for summarize file
                if (continueHours  >= continueReading.closeTimer && fileRepository.remoteAdSettings.continueReading.show && sharedPreferencesManager.getAppNotificationCheck()) {
                    // An empty summary path means no file is known, so nothing is logged or shown
                    // even though the gate above passed.
                    if (sharedPreferencesManager.getContinueSummaryPath() != "") {
                            AdsUtils.logEvent(
                                AdsUtils.underscore(
                                    AdsUtils.underscore(
                                        AnalyticsEvent.IN_APP_NOTI, AnalyticsEvent.SUMMARIZE
                                    ), AnalyticsEvent.SHOWN
                                ), 1, FlowCategory.APPS_FLOW
                            )
                        // Local shorthand for resolving string resources, used for the fallback
                        // texts when the remote title or description is empty.
                        fun s(@StringRes res:Int):String = applicationContext.getString(res)
                        val notificationHelper = NotificationHelper(applicationContext)
                        // Uses its own ID 1004, distinct from the 1002 and 1003 used by the other
                        // two prompts.
                        notificationHelper.showCustomNotification(
                            title = continueReading.notifTitleText.ifEmpty { s(
                                StringResources.smart_summary) },
                            message = continueReading.notifDescriptionText.ifEmpty { s(
                                StringResources.start_summary) },
                            type = s(StringResources.summarize),
                            imgUrlSmall = fileRepository.remoteAdSettings.continueReading.notifIconUrlSmall,
                            imgUrlLarge = fileRepository.remoteAdSettings.continueReading.notifIconUrlLarge,
                            uri = getFileUri(sharedPreferencesManager.getContinueSummaryPath()),
                            notificationId = 1004,
                            showOpenAction = continueReading.showOpenBtn,
                            showLaterAction = continueReading.showLaterBtn,
                            openBtnColor = continueReading.openBtnColor,
                            showIcon = continueReading.showNotifIcon,
                            isExpanded = continueReading.showLargeNotifIcon
                        )
                    }
                }
                // Set even when no notification was posted, so the next run whose page and size
                // checks pass goes to the continue-reading branch instead.
                sharedPreferencesManager.setNotifType("continue")
            } else {
                val total = sharedPreferencesManager.getContinueReadingTotalPages()
                val current = sharedPreferencesManager.getContinueReadingCurrentPage()

                // A total of -1 skips the branch, and the current page must lie within 0..total
                // inclusive. Example: total 10 with current 10 passes with 0 remaining; current 11
                // does not.
                if (total != -1 && current in 0..total) {
                    val remaining = runCatching { total - current }.getOrNull()

                    // Notification conditions
                    if (remaining != null && after24h && weeklyAllowed&& fileRepository.remoteAdSettings.continueReading.show && sharedPreferencesManager.getAppNotificationCheck()) {
                        // Recorded before the path check, so the weekly cooldown restarts even
                        // when the stored reading path is empty and no notification appears.
                        sharedPreferencesManager.setLastContinueReadNotificationShownAt(now)

                        if (sharedPreferencesManager.getContinueReadingPath() != "") {
                            // This timestamp feeds continueHours on later runs, which gates the
                            // summarize prompt.
                            sharedPreferencesManager.setContinueReadingLastNotificationDateTime(
                                System.currentTimeMillis())
                                // The logged hours are those since the previous continue-reading
                                // notification, computed before the timestamp above was updated.
                                AdsUtils.logEvent(
                                    AdsUtils.underscore(
                                        AdsUtils.underscore(
                                            AnalyticsEvent.IN_APP_NOTI, AnalyticsEvent.CONTINUE_READING
                                        ), AnalyticsEvent.SHOWN
                                    ), "hours:$continueHours", FlowCategory.APPS_FLOW
                                )
                            val title = applicationContext.getString(StringResources.continue_reading_file)
                            // The localized title string serves as the format pattern and receives
                            // the file name without its directory; the result is the fallback
                            // message.
                            val defaultDescription = String.format(
                                title ,File(sharedPreferencesManager.getContinueReadingPath()).name
                            )

                            fun s(@StringRes res:Int):String = applicationContext.getString(res)
                            val notificationHelper = NotificationHelper(applicationContext)
                            notificationHelper.showCustomNotification(
                                title = continueReading.notifTitleText.ifEmpty { s(
                                    StringResources.str_continue_reading_default) },
                                message = continueReading.notifDescriptionText.ifEmpty { defaultDescription },
                                imgUrlSmall = fileRepository.remoteAdSettings.continueReading.notifIconUrlSmall,
                                imgUrlLarge = fileRepository.remoteAdSettings.continueReading.notifIconUrlLarge,
                                uri = getFileUri(sharedPreferencesManager.getContinueReadingPath()),
                                notificationId = 1002,
                                showOpenAction = continueReading.showOpenBtn,
                                showLaterAction = continueReading.showLaterBtn,
                                openBtnColor = continueReading.openBtnColor,
                                showIcon = continueReading.showNotifIcon,
                                isExpanded = continueReading.showLargeNotifIcon
                            )
                            // Set only when a notification was actually posted, so the next run
                            // with valid page count and size tries the summarize prompt.
                            sharedPreferencesManager.setNotifType("summary")
                        }
                    }
                }
            }
        }

       // Hours since the stored app-open time, compared with missingApp.timer below.
       val timeDiff = returnHours(
            currentTime = System.currentTimeMillis(),
            lastCheckedTime = appPreferences.appLastOpenDateTime
        )

        // Example: if timeDiff is 72 and missingApp.timer is 48, with show and the notification
        // setting both true, the prompt is posted.
        if (timeDiff>=fileRepository.remoteAdSettings.missingApp.timer && fileRepository.remoteAdSettings.missingApp.show && appPreferences.getAppNotificationCheck()){
            val missingApp = fileRepository.remoteAdSettings.missingApp
            fun s(@StringRes res:Int):String = applicationContext.getString(res)
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AdsUtils.underscore(
                        AnalyticsEvent.IN_APP_NOTI, AnalyticsEvent.MISSING_YOU
                    ), AnalyticsEvent.SHOWN
                ), "hours:$timeDiff", FlowCategory.APPS_FLOW
            )

            val notificationHelper = NotificationHelper(applicationContext)
            // uri is null because this prompt refers to no file.
            notificationHelper.showCustomNotification(
                title = missingApp.notifTitleText.ifEmpty { s(
                    StringResources.time_to_reconnect) },
                message = missingApp.notifDescriptionText.ifEmpty { s(
                    StringResources.open_your_app) },
                type = "missing_app",
                imgUrlSmall = fileRepository.remoteAdSettings.continueReading.notifIconUrlSmall,
                imgUrlLarge = fileRepository.remoteAdSettings.continueReading.notifIconUrlLarge,
                uri = null,
                notificationId = 1003,
                showOpenAction = missingApp.showOpenBtn,
                showLaterAction = missingApp.showLaterBtn,
                openBtnColor = missingApp.openBtnColor,
                showIcon = missingApp.showNotifIcon,
                isExpanded = missingApp.showLargeNotifIcon
            )
            // Resetting the stored open time restarts the count from now, so the next missing-app
            // prompt needs another missingApp.timer hours to pass.
            appPreferences.setAppLastOpenDateTime(System.currentTimeMillis())
        }
        // Unregistering before returning limits the observer to this single run, and nulling the
        // field drops the reference.
        documentObserver?.let { applicationContext.contentResolver.unregisterContentObserver(it) }
        documentObserver = null
        return Result.success()
    }
}
