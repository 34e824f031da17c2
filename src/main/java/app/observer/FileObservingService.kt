package app.observer

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.MediaStore
import androidx.core.app.NotificationCompat
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes as Drawables
import com.brateRen.core.utils.DeviceInfo
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

/**
 * Foreground service that keeps a notification up while observing external MediaStore files.
 */
class FileObservingService : Service() {

    // Reference to the ContentObserver that will be used to listen for file changes
    private var fileContentObserver: FileContentObserver? = null

    private var notification: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManager? = null
    private val channelID = "PdfReaderFileObservingService"

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregistering stops the resolver from calling into an observer whose service is gone.
        fileContentObserver?.let { contentResolver?.unregisterContentObserver(it) }
        fileContentObserver = null
    }

    /**
     * Setup runs on every start command, so a second start builds a new observer; the old one is
     * not unregistered first.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Any failure, including in startForeground, is only printed, and the service still
        // returns START_NOT_STICKY.
        try {
            createNotificationChannel()

            val intent2 = Intent(this, HomeActivity::class.java)
            // Android 12 and later require an explicit mutability flag on a PendingIntent, so
            // FLAG_IMMUTABLE is added there.
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent2,
                if (DeviceInfo.isAndroid12OrS()) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
            )

            // From Android 8 a notification needs a channel id, which must match the channel
            // created above.
            notification =
                if (DeviceInfo.isAndroid8OrOreo()) NotificationCompat.Builder(
                    this,
                    channelID
                ) else NotificationCompat.Builder(this)

            notification?.setContentText("Listening for new files")
                ?.setSmallIcon(Drawables.ic_pdf_notification)
                ?.setContentIntent(pendingIntent)
                ?.setCategory("service")
                ?.setOngoing(true)
                ?.setAutoCancel(false)
                ?.setPriority(NotificationCompat.PRIORITY_MAX)
                ?.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

            // startForeground should be called soon after a foreground start or the system may
            // stop the service.
            notification?.let {
                startForeground(913, it.build())
            }

            // Initialize the FileContentObserver to monitor changes in the media files
            fileContentObserver = FileContentObserver(this, Handler(Looper.getMainLooper()))

            // Register the file observer on the content resolver to listen for changes
            contentResolver?.registerContentObserver(
                MediaStore.Files.getContentUri("external"),
                true,
                fileContentObserver!!
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Return START_NOT_STICKY to prevent the service from restarting after being killed
        return START_NOT_STICKY
    }

    /**
     * Channels exist only from Android 8; earlier versions just fetch the notification manager.
     */
    private fun createNotificationChannel() {
        if (DeviceInfo.isAndroid8OrOreo()) {

            // Create a new NotificationChannel instance
            val notificationChannel = NotificationChannelSetup.createChannel(channelID)

            // Retrieve the system service used to manage notifications
            notificationManager =
                getSystemService(NotificationManager::class.java)

            // Set notification channel properties
            notificationChannel.setVibrationPattern(LongArray(0))
            NotificationChannelSetup.configureChannel(notificationChannel)

            // Set default notification settings
            NotificationChannelSetup.applyChannelSettings(notificationChannel)

            // Create the notification channel in the system
            notificationManager?.createNotificationChannel(notificationChannel)
        } else {
            notificationManager = getSystemService(
                NotificationManager::class.java
            )
        }
    }
}
