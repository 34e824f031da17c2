/*
 * Shared launch logic for the screen launchers. Subclasses build the Intent and parse it back,
 * while safeIntent adds the common extra and flags and startActivity uses the result to open the
 * screen from the held activity. Every path checks the weak activity reference first and stops
 * quietly once the activity is gone.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.intents

import android.content.Intent
import exceptions.ActivityGoneException
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity

/**
 * Base of the screen launchers. A launcher writes its fields as extras of its screen's Intent
 * (getIntent) and the started screen reads them back into a launcher of the same type
 * (getDataHandler).
 */
abstract class IntentHandler : IntentFactory {

    /**
     * Reads the launcher's fields from the given Intent, or from its activity's own Intent when
     * none is given.
     */
    abstract fun getDataHandler(intent: Intent? = null): IntentHandler

    /**
     * The screen's Intent with the launch flags this launcher asks for, or null when its activity
     * is gone.
     */
    fun safeIntent(): Intent? = try {
        getIntent().apply {
            // Written here for every launcher, which is why each getDataHandler reads
            // hasResultCode back.
            putExtra("hasResultCode", hasResultCode)
            if (clearTop) addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // NEW_TASK with CLEAR_TASK clears the target task and starts the screen as its only
            // activity. CLEAR_TOP with SINGLE_TOP, on the line above, reuses an existing instance
            // instead of stacking a new one.
            if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    } catch (e: ActivityGoneException) {
        null
    }

    /**
     * Starts the screen from the held activity, for a result when hasResultCode is set; does
     * nothing once the activity is gone.
     */
    @Suppress("DEPRECATION")
    fun startActivity() {
        val launcher = activity.get() ?: return
        val intent = safeIntent() ?: return
        if (hasResultCode) {
            launcher.startActivityForResult(intent, resultCode)
        } else {
            launcher.startActivity(intent)
        }
        // The animation is applied after the start call and the calling activity finishes last, so
        // it is still alive when the Intent is sent.
        if (animate) launcher.animateActivity()
        if (finish) launcher.finish()
    }
}
