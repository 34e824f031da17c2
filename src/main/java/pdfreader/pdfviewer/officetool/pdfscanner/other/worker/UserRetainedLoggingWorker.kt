/*
 * Waits a configurable number of seconds, then logs one analytics event recording whether a user
 * stayed after an ad impression or click, and whether the app was in the foreground at that
 * moment. `startWorker` packs the ad channel, tag, message, timer and clicked flag into input data
 * under string keys. `doWork` reads the same keys back, so the keys in both places must stay
 * identical. `getForegroundInfo` supplies a notification on the log channel for when the work runs
 * in the foreground. The event name that is logged is also returned as the worker's output under
 * "message".
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.worker

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.brateRen.core.utils.DeviceInfo
import com.brateRen.core.utils.doubleUnderscore
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import pdfreader.pdfviewer.officetool.pdfscanner.other.notification.NotificationChannels
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getNotificationManager
import java.util.concurrent.TimeUnit

class UserRetainedLoggingWorker(
    private val context: Context, workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {

    private var notificationManager: NotificationManager =
        context.getNotificationManager()
    /**
     * Derived from this worker instance's hash, so each run gets its own notification id, while
     * repeated `getForegroundInfo` calls within one run reuse it.
     */
    private var notificationId = hashCode()
    private var notificationBuilder: NotificationCompat.Builder? = null

    /**
     * Builds a fresh notification on each call but always under the same id.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return ForegroundInfo(notificationId, foregroundNotification().build())
    }

    private fun foregroundNotification(): NotificationCompat.Builder {
        // Notification channels exist only from Android 8 on, so the log channel is registered
        // there before the builder is handed back.
        if (DeviceInfo.isAndroid8OrOreo()) {
            val notificationChannel = NotificationChannels.createLogChannel()
            notificationManager.createNotificationChannel(notificationChannel)
        }
        return NotificationCompat.Builder(
            context, NOTIFICATION_CHANNEL
        ).setContentTitle("Sync log").setSmallIcon(android.R.drawable.ic_menu_info_details)
            .setPriority((NotificationCompat.PRIORITY_HIGH)).also { notificationBuilder = it }
    }

    override suspend fun doWork(): ListenableWorker.Result {
        // Of all the inputs, only a missing tag fails the work. The other inputs fall back to
        // empty strings, 15 seconds or false. `startWorker` always supplies a tag, defaulting to
        // "", so an empty tag gets through.
        val adChannelName = inputData.getString("adChannelName") ?: ""
        val tag = inputData.getString("tag") ?: return failureMessage("tag" to "Missing tag")
        val event = inputData.getString("message") ?: ""
        val timer = inputData.getInt("timer", DEFAULT_TIMER_SEC)
        val clicked = inputData.getBoolean("clicked", false)
        var interval = timer
        try {
            // Converts seconds to milliseconds for `delay`, so a timer of 15 waits 15000 ms.
            val interval = TimeUnit.SECONDS.toMillis(interval.toLong())
            delay(interval)
        } catch (e: Exception) {
            // If the timed wait throws, it waits again for a fixed period: 30 s for clicks,
            // otherwise 15 s.
            delay(TimeUnit.SECONDS.toMillis(if (clicked) CLICK_INTERVAL_SEC else DEFAULT_TIMER_SEC.toLong()))
        }
        val type = if (clicked) AnalyticsEvent.INT_CLICK_RET else AnalyticsEvent.INT_RET
        // With an empty tag the name is the bare enum name, such as INT_RET. Otherwise the tag is
        // joined to the type by `underscore`.
        val eventName = if (tag.isNotEmpty()) tag.underscore(type) else type.name
        val eventMessage = if (adChannelName.isNotEmpty()) event.doubleUnderscore(adChannelName) else event
        // Checked only after the delay, so it reflects the app state when the waiting period ends,
        // not when the work was enqueued.
        val fg = if (isAppInForeground(context)) "FG" else "BG"
        logEvent(eventName.underscore(fg), eventMessage, FlowCategory.APPS_FLOW)
        return successMessage("message" to eventName.underscore(fg))
    }

    // True when a process of this app is currently running in the foreground
    private fun isAppInForeground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses ?: return false
        val packageName = context.packageName
        return runningAppProcesses.any {
            it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    it.processName == packageName
        }
    }

    // --- Helpers for input/output data
    private fun failureMessage(vararg log: Pair<String, Any>): ListenableWorker.Result {
        // `Data.Builder.put` accepts only types that `Data` can store; any other value makes it
        // throw.
        val data = Data.Builder()
        log.forEach { data.put(it.first, it.second) }
        return ListenableWorker.Result.failure(data.build())
    }

    private fun successMessage(vararg log: Pair<String, Any>): ListenableWorker.Result {
        val data = Data.Builder()
        log.forEach { data.put(it.first, it.second) }
        return ListenableWorker.Result.success(data.build())
    }

    companion object {
        /**
         * Used as the default for the `startWorker` argument, as the fallback when "timer" is
         * absent, and as the non-click retry wait.
         */
        private const val DEFAULT_TIMER_SEC = 15
        private const val CLICK_INTERVAL_SEC = 30L
        private const val NOTIFICATION_CHANNEL = "log_notification_channel"
        private const val NOTIFICATION_CHANNEL_NAME = "log_notification"

        /**
         * Each call enqueues a separate, unnamed one-time request, so calls never replace one
         * another. Because of the connected-network constraint the work, and therefore its delay,
         * starts only once a network is available.
         */
        fun startWorker(
            context: Context, adChannelName: String = "AdMob", tag: String = "", message: String,
            timer: Int = DEFAULT_TIMER_SEC, clicked: Boolean = false
        ) {
            try {
                val request =
                    OneTimeWorkRequest.Builder(UserRetainedLoggingWorker::class.java).setConstraints(
                            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        ).setInputData(
                            workDataOf(
                                "adChannelName" to adChannelName,
                                "tag" to tag,
                                "message" to message,
                                "timer" to timer,
                                "clicked" to clicked
                            )
                        ).build()
                WorkManager.getInstance(context).enqueue(request)
            } catch (e: Exception) {
                // Handle system exceptions like DeadSystemException gracefully
                val isDeadSystemException = e.javaClass.name.contains("DeadSystem", ignoreCase = true) ||
                        e.message?.contains("DeadSystem", ignoreCase = true) == true
                
                // Any failure is swallowed and never reaches the caller. Failures identified as
                // DeadSystem, by exception class name or message, are logged as warnings and all
                // others as errors.
                if (isDeadSystemException) {
                    Log.w("UserRetainedLoggingWorker", "DeadSystemException during WorkManager enqueue (expected during shutdown)", e)
                } else {
                    Log.e("UserRetainedLoggingWorker", "Failed to enqueue logging worker", e)
                }
            }
        }
    }
}
