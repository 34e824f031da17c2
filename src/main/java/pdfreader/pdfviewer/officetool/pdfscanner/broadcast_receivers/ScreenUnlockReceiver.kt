/*
 * Writes a log entry for each broadcast it receives, and a second one when the device is unlocked.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.broadcast_receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class ScreenUnlockReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        Log.e("ScreenUnlockReceiver", "onReceive: called")
        // Only ACTION_USER_PRESENT passes; a null intent skips the branch.
        if (intent?.action == Intent.ACTION_USER_PRESENT) {
            Log.e("ScreenUnlockReceiver", "onReceive: called")
        }
    }
}
