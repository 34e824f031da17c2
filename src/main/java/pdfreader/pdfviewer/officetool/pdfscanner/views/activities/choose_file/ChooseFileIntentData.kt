/*
 * Builds and reads the launch extras for ChooseFileActivity. getIntent writes fileType, toolType
 * and, when set, selectedFiles into an explicit intent, and getDataHandler reads the same keys
 * back into a new instance. The activity is held only weakly, so getIntent throws
 * ActivityGoneException once the activity has been collected.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import android.app.Activity
import android.content.Intent
import java.lang.ref.WeakReference
import pdfreader.pdfviewer.officetool.pdfscanner.models.PdfSelectionsModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.intents.IntentHandler
import exceptions.ActivityGoneException

/**
 * Describes a launch of ChooseFileActivity: the tool the chosen file goes to, the file type the
 * list offers, and for a merge the files already chosen, which the list shows selected again.
 */
class ChooseFileIntentData(
    override val activity: WeakReference<Activity>,
    override val hasResultCode: Boolean = false,
    override val resultCode: Int = 0,
    override val animate: Boolean = false,
    override val finish: Boolean = false,
    override val clearTop: Boolean = false,
    override val newTask: Boolean = false,
    var fileType: String = "",
    var toolType: String = "",
    var selectedFiles: ArrayList<PdfSelectionsModel>? = null
) : IntentHandler() {

    override fun getIntent(): Intent {
        val act = activity.get() ?: throw ActivityGoneException()
        return Intent(act, ChooseFileActivity::class.java).apply {
            putExtra("fileType", fileType)
            putExtra("toolType", toolType)
            // selectedFiles is written only when non-null, so a reader of the intent gets null
            // back rather than an empty list.
            selectedFiles?.let { putParcelableArrayListExtra("selectedFiles", it) }
        }
    }

    /**
     * Missing extras fall back to false and empty strings. A null source, meaning no intent was
     * passed and the activity is gone, gives an instance with every field at its default.
     */
    override fun getDataHandler(intent: Intent?): ChooseFileIntentData {
        // Without an explicit intent, the data comes from the activity's own launch intent.
        val source = intent ?: activity.get()?.intent
        // The new instance shares this weak reference. Launch flags such as animate, finish and
        // newTask are not read back, so they keep their defaults.
        return ChooseFileIntentData(
            activity,
            hasResultCode = source?.getBooleanExtra("hasResultCode", false) ?: false,
            fileType = source?.getStringExtra("fileType") ?: "",
            toolType = source?.getStringExtra("toolType") ?: "",
            selectedFiles = source?.getParcelableArrayListExtra<PdfSelectionsModel>("selectedFiles")
        )
    }

    companion object {
        fun default(activity: Activity): ChooseFileIntentData {
            // Wraps the activity weakly and leaves every other field at its default.
            return ChooseFileIntentData(WeakReference(activity))
        }
    }
}

/**
 * The names the tools screen and the other screens launch ChooseFileActivity under.
 */
typealias IntentData2 = ChooseFileIntentData
/**
 * Both aliases name the same class, so instances made under either are interchangeable.
 */
typealias ChooseFileLauncher = ChooseFileIntentData
