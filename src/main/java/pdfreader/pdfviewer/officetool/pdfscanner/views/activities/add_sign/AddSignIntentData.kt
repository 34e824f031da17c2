/*
 * Carries the sign screen's launch arguments both ways. getIntent packs the path, the password and
 * the optional tool type and edit flag into extras, and getDataHandler reads them back into a new
 * instance on the receiving side. The activity is held through a weak reference, so building an
 * intent after it is gone throws ActivityGoneException. default gives an instance with every field
 * at its default, which is the usual starting point before getDataHandler fills it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign

import android.app.Activity
import android.content.Intent
import java.lang.ref.WeakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.intents.IntentHandler
import exceptions.ActivityGoneException

/**
 * Describes a launch of AddSignToPdfActivity: the PDF and its password to add a signature to, the tool that
 * opened it, and whether the pages come from the image editor's edited images instead of a file.
 * An empty path means the file arrives as the intent's data from another app.
 */
class AddSignIntentData(
    override val activity: WeakReference<Activity>,
    override val hasResultCode: Boolean = false,
    override val resultCode: Int = 0,
    override val animate: Boolean = false,
    override val finish: Boolean = false,
    override val clearTop: Boolean = false,
    override val newTask: Boolean = false,
    var path: String = "",
    var password: String = "",
    var toolType: String? = null,
    var isFromEdit: Boolean? = null
) : IntentHandler() {

    override fun getIntent(): Intent {
        val act = activity.get() ?: throw ActivityGoneException()
        // The extras keys must match the names getDataHandler reads below; renaming one on only
        // one side loses the value.
        return Intent(act, AddSignToPdfActivity::class.java).apply {
            putExtra("path", path)
            putExtra("password", password)
            // Null optionals are not written at all, so the receiver sees them as absent extras.
            toolType?.let { putExtra("toolType", it) }
            isFromEdit?.let { putExtra("isFromEdit", it) }
        }
    }

    override fun getDataHandler(intent: Intent?): AddSignIntentData {
        // Without an explicit intent, the data comes from the activity's own launch intent.
        val source = intent ?: activity.get()?.intent
        // Of the base fields, only hasResultCode is read back; resultCode, animate, finish,
        // clearTop and newTask take their defaults. Whenever there is an intent, isFromEdit comes
        // back false rather than null, even when the extra was never written.
        return AddSignIntentData(
            activity,
            hasResultCode = source?.getBooleanExtra("hasResultCode", false) ?: false,
            path = source?.getStringExtra("path") ?: "",
            password = source?.getStringExtra("password") ?: "",
            toolType = source?.getStringExtra("toolType"),
            isFromEdit = source?.getBooleanExtra("isFromEdit", false)
        )
    }

    companion object {
        /**
         * Wraps the activity weakly, with every other field at its default.
         */
        fun default(activity: Activity): AddSignIntentData {
            return AddSignIntentData(WeakReference(activity))
        }
    }
}
