/*
 * Checks two broadcast receivers by calling onReceive directly with hand-built intents and then
 * reading what the platform recorded. The first test listens on LocalBroadcastManager and expects
 * PlayerBroadCastReceiver to pass on the play action but not an unrelated one. The second posts
 * two notifications and expects NotificationActionReceiver to cancel only the one whose id rides
 * in the "later" intent.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.broadcast_receivers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationReceiversTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun playerButtonsReachTheScreensUnderTheirOwnActions() {
        // Actions are kept in arrival order, so a duplicate delivery would also fail the
        // assertion.
        val heard = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                heard += intent.action
            }
        }, IntentFilter().apply {
            addAction("player_listener_ACTION_PLAY")
            // Registered too, so a rebroadcast of "other_action" would be heard; the expected list
            // proves it was not passed on.
            addAction("other_action")
        })

        PlayerBroadCastReceiver().onReceive(context, Intent("player_listener_ACTION_PLAY"))
        PlayerBroadCastReceiver().onReceive(context, Intent("other_action"))
        // LocalBroadcastManager delivers on the main looper, so the looper is idled before heard
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("player_listener_ACTION_PLAY"), heard)
    }

    @Test
    fun laterTakesDownOnlyTheNotificationItNames() {
        val manager = context.getSystemService(NotificationManager::class.java)
        // The channel is created first under the same id the builder names below.
        manager.createNotificationChannel(NotificationChannel("all_pdf_read_channel", "all", NotificationManager.IMPORTANCE_HIGH))
        fun post(id: Int) = manager.notify(id, Notification.Builder(context, "all_pdf_read_channel").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        post(1002)
        post(1003)

        // Built as NotificationHelper builds the "later" button's intent.
        val later = Intent(context, NotificationActionReceiver::class.java).apply {
            action = ActionNames.getACTION_LATER()
            putExtra("in_app_notification", 1002)
        }
        NotificationActionReceiver().onReceive(context, later)
        // The same id extra under a different action: only the "later" action cancels, so
        // notification 1003 must survive.
        NotificationActionReceiver().onReceive(context, Intent("other").putExtra("in_app_notification", 1003))

        val shadow = shadowOf(manager)
        assertNull(shadow.getNotification(1002))
        // Exactly one notification is left, which is 1003.
        assertEquals(1, shadow.allNotifications.size)
    }
}
