/*
 * Three static helpers for one NotificationChannel: createChannel builds it at high importance,
 * and the other two turn on vibration and public lock-screen visibility. The settings must be
 * applied before the channel is registered with NotificationManager.
 */
package app.observer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager

/** The last step of setting up the app's notification channels, before they are created. */
object NotificationChannelSetup {
    @JvmStatic
    fun configureChannel(channel: NotificationChannel) {
        channel.enableVibration(true)
    }

    /** The channel of the file-observing service's ongoing notification, named after its id. */
    @JvmStatic
    fun createChannel(channelId: String): NotificationChannel =
        NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)

    /** Its notification is public, so the channel shows it in full on the lock screen too. */
    @JvmStatic
    fun applyChannelSettings(channel: NotificationChannel) {
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    }
}
