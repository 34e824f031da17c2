/*
 * Builds the Intent that opens ImageTextActivity with a position and an optional isText flag, and
 * rebuilds those settings from a received intent. getIntent needs the weakly held activity to
 * still be alive, while getDataHandler reads the extras back from the given intent, or from the
 * hosting activity's own intent when none is passed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_text_signature

import android.app.Activity
import android.content.Intent

import java.lang.ref.WeakReference

import exceptions.ActivityGoneException

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.intents.IntentHandler

class ImageTextIntent(
    override val activity: WeakReference<Activity>,
    override val hasResultCode: Boolean =false,
    override val resultCode: Int= 0,
    override val animate: Boolean = false,
    override val finish: Boolean = false,
    override val clearTop: Boolean = false,
    override val newTask: Boolean = false,
    var position: Int = 0,
): IntentHandler(){

    /**
     * Null means the "isText" extra is left out of the launch intent.
     */
    var isText: Boolean? = null

    constructor(
        activity: WeakReference<Activity>,
        hasResultCode: Boolean = false,
        resultCode: Int = 0,
        animate: Boolean = false,
        finish: Boolean = false,
        clearTop: Boolean = false,
        newTask: Boolean = false,
        position: Int = 0,
        isText: Boolean? = null,
    ) : this(activity, hasResultCode, resultCode, animate, finish, clearTop, newTask, position) {
        this.isText = isText
    }


    companion object {
        fun default(activity: Activity): ImageTextIntent {
            return ImageTextIntent(WeakReference(activity))
        }

    }

    @Throws(ActivityGoneException::class)
    override fun getIntent(): Intent {
        // A cleared reference stops here with ActivityGoneException, because the Intent
        // constructor needs a live Context.
        val activity = activity.get() ?: throw ActivityGoneException()
        return Intent(activity, ImageTextActivity::class.java).apply {
            putExtra("position", position)
            isText?.let { putExtra("isText", it) }

        }

    }

    override fun getDataHandler(intent: Intent?): ImageTextIntent {
        // Without an explicit intent, read the data from the hosting activity's intent
        val source = intent ?: activity.get()?.intent
        return ImageTextIntent(
            activity,
            hasResultCode = source?.getBooleanExtra("hasResultCode", false) == true,
            position = source?.getIntExtra("position", 0) ?: 0
        ).apply {
            // If any source intent is present, a missing extra reads back as false rather than
            // null, so null survives only when no intent can be reached.
            isText = source?.getBooleanExtra("isText", false)
        }
    }

}
