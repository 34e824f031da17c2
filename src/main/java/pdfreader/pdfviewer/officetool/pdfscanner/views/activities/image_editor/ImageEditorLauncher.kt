/*
 * Carries the image editor's launch settings across an Intent. getIntent writes them as extras of
 * an Intent for ImageEditorActivity, and the started editor calls getDataHandler to rebuild a
 * launcher from its own launch Intent. The three optional settings are written only when non-null,
 * so a caller that leaves them unset adds no extra for them. getIntent needs the held activity and
 * throws ActivityGoneException once the activity has been collected; IntentHandler.safeIntent
 * turns that exception into null.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor

import android.app.Activity
import android.content.Intent
import java.lang.ref.WeakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.intents.IntentHandler
import exceptions.ActivityGoneException

/**
 * Describes a launch of ImageEditorActivity over the images held by EditedImageManager: the screen
 * it comes from, whether it edits the pages of an existing PDF, the tool the export goes to,
 * whether the crop tool opens first, and whether the images stay in EditedImageManager when the
 * editor is left without saving (the gallery and the camera keep them to go on choosing).
 */
class ImageEditorLauncher(
    override val activity: WeakReference<Activity>,
    override val hasResultCode: Boolean = false,
    override val resultCode: Int = 0,
    override val animate: Boolean = false,
    override val finish: Boolean = false,
    override val clearTop: Boolean = false,
    override val newTask: Boolean = false,
    var fromScreen: String = "",
    var editEnabled: Boolean = false
) : IntentHandler() {

    /**
     * Left null, these add no extra. After getDataHandler reads a non-null Intent, the two Boolean
     * fields are never null, because a missing extra reads back as false.
     */
    var toolType: String? = null
    var showCropFirst: Boolean? = null
    var keepEditedImages: Boolean? = null

    /**
     * Lets callers set the three optional fields in one call. They are assigned after the primary
     * constructor runs because they are body properties, not constructor ones.
     */
    constructor(
        activity: WeakReference<Activity>,
        hasResultCode: Boolean = false,
        resultCode: Int = 0,
        animate: Boolean = false,
        finish: Boolean = false,
        clearTop: Boolean = false,
        newTask: Boolean = false,
        fromScreen: String = "",
        editEnabled: Boolean = false,
        toolType: String? = null,
        showCropFirst: Boolean? = null,
        keepEditedImages: Boolean? = null
    ) : this(activity, hasResultCode, resultCode, animate, finish, clearTop, newTask, fromScreen, editEnabled) {
        this.toolType = toolType
        this.showCropFirst = showCropFirst
        this.keepEditedImages = keepEditedImages
    }

    override fun getIntent(): Intent {
        val act = activity.get() ?: throw ActivityGoneException()
        return Intent(act, ImageEditorActivity::class.java).apply {
            putExtra("fromScreen", fromScreen)
            putExtra("editEnabled", editEnabled)
            toolType?.let { putExtra("toolType", it) }
            showCropFirst?.let { putExtra("showCropFirst", it) }
            keepEditedImages?.let { putExtra("keepEditedImages", it) }
        }
    }

    /**
     * Only hasResultCode, fromScreen, editEnabled and the three optional fields are read back.
     * resultCode and the animation, finish and flag settings keep their defaults.
     */
    override fun getDataHandler(intent: Intent?): ImageEditorLauncher {
        // Without an explicit intent, the data comes from the activity's own launch intent.
        val source = intent ?: activity.get()?.intent
        return ImageEditorLauncher(
            activity,
            hasResultCode = source?.getBooleanExtra("hasResultCode", false) ?: false,
            fromScreen = source?.getStringExtra("fromScreen") ?: "",
            editEnabled = source?.getBooleanExtra("editEnabled", false) ?: false
        ).apply {
            // toolType stays null when its extra is missing, unlike the two Boolean fields below.
            toolType = source?.getStringExtra("toolType")
            showCropFirst = source?.getBooleanExtra("showCropFirst", false)
            keepEditedImages = source?.getBooleanExtra("keepEditedImages", false)
        }
    }

    companion object {
        fun default(activity: Activity): ImageEditorLauncher {
            return ImageEditorLauncher(WeakReference(activity))
        }
    }
}
