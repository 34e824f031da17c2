/*
 * Builds and reads back the intent that opens PdfSelectionsActivity. It uses the same selection
 * extras as the split screen, through putSelectionExtras and selectionList. getDataHandler reads a
 * given intent, or the activity's own launch intent when none is given. The activity is held
 * weakly, and getIntent throws ActivityGoneException once it has been collected.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.app.Activity
import android.content.Intent
import java.lang.ref.WeakReference
import pdfreader.pdfviewer.officetool.pdfscanner.models.PdfSelectionsModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.intents.IntentHandler
import exceptions.ActivityGoneException

/**
 * Describes a launch of PdfSelectionsActivity: the tool (MERGE or SPLIT), the list of files or
 * pages to arrange, and for a split the source file with its password and type.
 */
class PdfIntentData(
    override val activity: WeakReference<Activity>,
    override val hasResultCode: Boolean = false,
    override val resultCode: Int = 0,
    override val animate: Boolean = false,
    override val finish: Boolean = false,
    override val clearTop: Boolean = false,
    override val newTask: Boolean = false,
    var toolType: String = "",
    var path: String? = null,
    var password: String? = null,
    var fileType: String? = null,
    var list: ArrayList<PdfSelectionsModel> = arrayListOf()
) : IntentHandler() {

    /**
     * Fails fast if the activity has already been collected.
     */
    override fun getIntent(): Intent {
        val act = activity.get() ?: throw ActivityGoneException()
        return Intent(act, PdfSelectionsActivity::class.java).apply {
            // Null path, password and file type are left out; the list is always written.
            putSelectionExtras(toolType, path, password, fileType, list)
        }
    }

    /**
     * Only hasResultCode and the selection fields are read back; the other navigation fields keep
     * their defaults.
     */
    override fun getDataHandler(intent: Intent?): PdfIntentData {
        // Without an explicit intent, the data comes from the activity's own launch intent.
        val source = intent ?: activity.get()?.intent
        // With no intent and no activity, the result is an empty tool type, null strings and an
        // empty list.
        return PdfIntentData(
            activity,
            hasResultCode = source?.getBooleanExtra("hasResultCode", false) ?: false,
            toolType = source?.getStringExtra("toolType") ?: "",
            path = source?.getStringExtra("path"),
            password = source?.getStringExtra("password"),
            fileType = source?.getStringExtra("fileType"),
            list = source.selectionList()
        )
    }

    /**
     * A fresh instance with empty selection data; the caller sets the public vars before
     * launching.
     */
    companion object {
        fun default(activity: Activity): PdfIntentData {
            return PdfIntentData(WeakReference(activity))
        }
    }
}

/**
 * The name the merge and split flows open the pages screen under.
 */
typealias ToolActivityLauncher = PdfIntentData
