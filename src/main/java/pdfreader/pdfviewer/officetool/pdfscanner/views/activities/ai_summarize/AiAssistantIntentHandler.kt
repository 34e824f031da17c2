/*
 * Passes arguments to AiAssistantActivity as Intent extras and reads them back into a fresh
 * handler on the receiving side. getIntent writes filePath plus whichever optional fields are set,
 * and getDataHandler reverses this from a given Intent or the activity's own. The activity is held
 * weakly, so getIntent must run while it is alive.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.app.Activity
import android.content.Intent
import java.lang.ref.WeakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.intents.IntentHandler
import exceptions.ActivityGoneException

class AiAssistantIntentHandler(
    override val activity: WeakReference<Activity>,
    override val hasResultCode: Boolean = false,
    override val resultCode: Int = 1002,
    override val animate: Boolean = false,
    override val finish: Boolean = false,
    override val clearTop: Boolean = false,
    override val newTask: Boolean = false,
    var filePath: String = ""
) : IntentHandler() {

    /**
     * These stay null unless set, and getIntent skips the extra for each null one.
     */
    var toolType: String? = null
    var password: String? = null
    var pages: Int? = null
    var from: String? = null
    var adShown: Boolean? = null

    // Note: resultCode defaults to 0 here, unlike the primary constructor.
    constructor(
        activity: WeakReference<Activity>,
        hasResultCode: Boolean = false,
        resultCode: Int = 0,
        animate: Boolean = false,
        finish: Boolean = false,
        clearTop: Boolean = false,
        newTask: Boolean = false,
        filePath: String,
        toolType: String? = null,
        password: String? = null,
        pages: Int? = null,
        from: String? = null,
        adShown: Boolean? = null
    ) : this(activity, hasResultCode, resultCode, animate, finish, clearTop, newTask, filePath) {
        this.toolType = toolType
        this.password = password
        this.pages = pages
        this.from = from
        this.adShown = adShown
    }

    override fun getIntent(): Intent {
        // Building the Intent needs a live Context, so a collected activity throws
        // ActivityGoneException.
        val act = activity.get() ?: throw ActivityGoneException()
        val res = Intent(act, AiAssistantActivity::class.java)
        res.putExtra("filePath", filePath)
        toolType?.let { res.putExtra("toolType", it) }
        password?.let { res.putExtra("password", it) }
        pages?.let { res.putExtra("pages", it) }
        from?.let { res.putExtra("from", it) }
        adShown?.let { res.putExtra("adShown", it) }
        return res
    }

    override fun getDataHandler(intent: Intent?): AiAssistantIntentHandler {
        // With no Intent passed, falls back to the one that started the activity; if that is gone
        // too, every field takes its default.
        val intent = intent ?: activity.get()?.intent

        // Flags are not read back: resultCode is always 1002 and the four flags false, while a
        // missing filePath becomes an empty string.
        return AiAssistantIntentHandler(
            activity = activity,
            hasResultCode = intent?.getBooleanExtra("hasResultCode", false) ?: false,
            resultCode = 1002,
            animate = false,
            finish = false,
            clearTop = false,
            newTask = false,
            filePath = intent?.getStringExtra("filePath") ?: ""
        ).apply {
            toolType = intent?.getStringExtra("toolType")
            password = intent?.getStringExtra("password")
            // Absent extras read as 0 and false, so a null pages or adShown returns as 0 or false;
            // the string fields stay null.
            pages = intent?.getIntExtra("pages", 0)
            from = intent?.getStringExtra("from")
            adShown = intent?.getBooleanExtra("adShown", false)
        }
    }

    companion object {
        /**
         * Empty filePath, no optional fields, activity held weakly.
         */
        fun default(activity: Activity): AiAssistantIntentHandler {
            return AiAssistantIntentHandler(
                activity = WeakReference(activity),
                hasResultCode = false,
                resultCode = 1002,
                animate = false,
                finish = false,
                clearTop = false,
                newTask = false,
                filePath = ""
            )
        }
    }
}
