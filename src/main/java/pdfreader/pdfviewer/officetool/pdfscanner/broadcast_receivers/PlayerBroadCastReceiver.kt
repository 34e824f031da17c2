/*
 * Relays read-aloud notification buttons from a system broadcast to an in-process local broadcast.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.broadcast_receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Receives the buttons of the read-aloud notification (the "player_listener_..." actions) and hands
 * each one on, under the same action, to the screens listening inside the app.
 */
class PlayerBroadCastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        if (!action.startsWith(PLAYER_ACTION_PREFIX)) return
        // The relayed intent carries only the action, so extras of the original are dropped and
        // listeners must match the full action string.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action))
    }

    companion object {
        const val PLAYER_ACTION_PREFIX = "player_listener"
    }
}
