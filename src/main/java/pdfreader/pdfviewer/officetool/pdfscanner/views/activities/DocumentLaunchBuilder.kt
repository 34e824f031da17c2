/*
 * Builds and reads back the intent that opens SplitPdfToImagesActivity. getIntent writes the
 * fields as extras, and getDataHandler rebuilds an instance from an intent, falling back to the
 * activity's own launch intent. The extras shared with the pages screen are written by
 * putSelectionExtras and read by selectionList, so both screens use the same keys. The activity is
 * held through a WeakReference, and getIntent throws ActivityGoneException once it has been
 * collected.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.app.Activity
import android.content.Intent
import java.lang.ref.WeakReference
import pdfreader.pdfviewer.officetool.pdfscanner.models.PdfSelectionsModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.intents.IntentHandler
import exceptions.ActivityGoneException

/**
 * Describes a launch of SplitPdfToImagesActivity: the tool, the file and its password, the file
 * type, the pages already chosen, and fromRecentPdf, the type of the file the split came from.
 */
class DocumentLaunchBuilder(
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
    var list: ArrayList<PdfSelectionsModel> = arrayListOf(),
    var fromRecentPdf: String? = null
) : IntentHandler() {

    override fun getIntent(): Intent {
        // The WeakReference can be cleared once the activity is gone; an intent cannot be built
        // without a context.
        val act = activity.get() ?: throw ActivityGoneException()
        return Intent(act, SplitPdfToImagesActivity::class.java).apply {
            putSelectionExtras(toolType, path, password, fileType, list)
            // Null is skipped, so a read on the receiving side gives null back rather than a
            // stored value.
            fromRecentPdf?.let { putExtra("fromRecentPdf", it) }
        }
    }

    override fun getDataHandler(intent: Intent?): DocumentLaunchBuilder {
        // Without an explicit intent, the data comes from the activity's own launch intent.
        val source = intent ?: activity.get()?.intent
        // Only hasResultCode is read back among the navigation flags; resultCode, animate, finish,
        // clearTop and newTask take their defaults. With no intent and no activity, every field is
        // its default.
        return DocumentLaunchBuilder(
            activity,
            hasResultCode = source?.getBooleanExtra("hasResultCode", false) ?: false,
            toolType = source?.getStringExtra("toolType") ?: "",
            path = source?.getStringExtra("path"),
            password = source?.getStringExtra("password"),
            fileType = source?.getStringExtra("fileType"),
            list = source.selectionList(),
            fromRecentPdf = source?.getStringExtra("fromRecentPdf")
        )
    }

    /**
     * An instance with every option at its default, ready for the caller to set the public vars
     * before launching.
     */
    companion object {
        fun default(activity: Activity): DocumentLaunchBuilder {
            return DocumentLaunchBuilder(WeakReference(activity))
        }
    }
}

/**
 * The names the file rows, the reader and the pages screen open the split screen under.
 */
typealias FileToolLauncher = DocumentLaunchBuilder
/**
 * Same class as DocumentLaunchBuilder; the alias adds no behaviour.
 */
typealias DocumentLauncher = DocumentLaunchBuilder
typealias AddFilesLauncher = DocumentLaunchBuilder

/**
 * The extras the split and pages screens share; the receiver reads the chosen pages back with
 * [selectionList].
 */
internal fun Intent.putSelectionExtras(
    toolType: String,
    path: String?,
    password: String?,
    fileType: String?,
    list: ArrayList<PdfSelectionsModel>
) {
    // toolType is always written, even when empty; the reader maps a missing value to "".
    putExtra("toolType", toolType)
    // Null strings are not written, so getStringExtra returns null for them on the receiving side.
    path?.let { putExtra("path", it) }
    password?.let { putExtra("password", it) }
    fileType?.let { putExtra("fileType", it) }
    // The list is always written, even when empty, so the reader finds the key.
    putParcelableArrayListExtra("list", list)
}

/**
 * The single-argument getParcelableArrayListExtra is deprecated on newer API levels. The call
 * returns an empty list when the intent is null or the extra is absent.
 */
@Suppress("DEPRECATION")
internal fun Intent?.selectionList(): ArrayList<PdfSelectionsModel> =
    this?.getParcelableArrayListExtra<PdfSelectionsModel>("list") ?: arrayListOf()
