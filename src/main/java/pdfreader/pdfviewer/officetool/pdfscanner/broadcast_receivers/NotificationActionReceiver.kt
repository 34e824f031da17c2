/*
 * Dismisses a reminder notification when its "later" action arrives; all other actions are
 * ignored.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.broadcast_receivers

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Handles "later" on the app's reminder notifications: the notification named by the
 * "in_app_notification" extra is taken down.
 */
class NotificationActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ActionNames.getACTION_LATER()) return
        val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1)
        // -1 is the default for a missing extra, so an intent without an id cancels nothing.
        if (notificationId == -1) return
        // When the service lookup gives null, nothing is cancelled.
        context.getSystemService(NotificationManager::class.java)?.cancel(notificationId)
    }

    companion object {
        const val EXTRA_NOTIFICATION_ID = "in_app_notification"
    }
}
