package app.observer

import android.app.NotificationChannel

/** The last step of setting up the app's notification channels, before they are created. */
object NotificationChannelSetup {
    @JvmStatic
    fun configureChannel(channel: NotificationChannel) {
        channel.enableVibration(true)
    }
}
