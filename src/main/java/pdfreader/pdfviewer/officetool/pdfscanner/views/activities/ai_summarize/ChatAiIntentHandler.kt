/*
 * Carries the arguments for ChatAiActivity across a launch as Intent extras and rebuilds a handler
 * from them on arrival. getIntent always writes filePath and adds each optional field only when
 * non-null, and getDataHandler reads the same keys back. Because the activity is held through a
 * WeakReference, getIntent fails once the activity has been collected.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.app.Activity
import android.content.Intent
import java.lang.ref.WeakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.intents.IntentHandler
import exceptions.ActivityGoneException

class ChatAiIntentHandler(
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
     * Null means not set, and getIntent then writes no extra for that field.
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
        // Throws ActivityGoneException when the weak reference is cleared, since the Intent needs
        // the activity as its Context.
        val act = activity.get() ?: throw ActivityGoneException()
        val res = Intent(act, ChatAiActivity::class.java)
        res.putExtra("filePath", filePath)
        toolType?.let { res.putExtra("toolType", it) }
        password?.let { res.putExtra("password", it) }
        pages?.let { res.putExtra("pages", it) }
        from?.let { res.putExtra("from", it) }
        adShown?.let { res.putExtra("adShown", it) }
        return res
    }

    override fun getDataHandler(intent: Intent?): ChatAiIntentHandler {
        // The passed Intent wins; otherwise the activity's launching Intent is used, and with
        // neither all fields get defaults.
        val intent = intent ?: activity.get()?.intent

        // Only hasResultCode and the data extras come from the Intent; resultCode is fixed at 1002
        // and the flags at false.
        return ChatAiIntentHandler(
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
            // Missing keys give 0 and false here, so these two are never null after reading,
            // unlike the string fields.
            pages = intent?.getIntExtra("pages", 0)
            from = intent?.getStringExtra("from")
            adShown = intent?.getBooleanExtra("adShown", false)
        }
    }

    companion object {
        /**
         * Builds a handler with no file and no optional data for the given activity.
         */
        fun default(activity: Activity): ChatAiIntentHandler {
            return ChatAiIntentHandler(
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
