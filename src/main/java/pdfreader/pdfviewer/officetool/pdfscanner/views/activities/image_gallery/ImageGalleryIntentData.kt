/*
 * Carries the gallery screen's launch settings across an Intent. getIntent writes fileType and
 * toolType as extras for ImageGalleryActivity, and the opened gallery rebuilds them with
 * getDataHandler from its own Intent. Both strings are always written, so an unset one travels as
 * an empty string.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery

import android.app.Activity
import android.content.Intent
import java.lang.ref.WeakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.intents.IntentHandler
import exceptions.ActivityGoneException

/**
 * Describes a launch of ImageGalleryActivity: where it was opened from (fileType, for example FROM_GALLERY or
 * FROM_CAMERA_SCAN) and the tool the images go to (toolType), which the image editor and the
 * export sheet receive in turn.
 */
class ImageGalleryIntentData(
    override val activity: WeakReference<Activity>,
    override val hasResultCode: Boolean = false,
    override val resultCode: Int = 0,
    override val animate: Boolean = false,
    override val finish: Boolean = false,
    override val clearTop: Boolean = false,
    override val newTask: Boolean = false,
    var fileType: String = "",
    var toolType: String = ""
) : IntentHandler() {

    override fun getIntent(): Intent {
        val act = activity.get() ?: throw ActivityGoneException()
        return Intent(act, ImageGalleryActivity::class.java).apply {
            putExtra("fileType", fileType)
            putExtra("toolType", toolType)
        }
    }

    /**
     * Missing extras, or a null source when neither an Intent nor the activity is available, read
     * back as empty strings. Only hasResultCode, fileType and toolType are restored.
     */
    override fun getDataHandler(intent: Intent?): ImageGalleryIntentData {
        // Without an explicit intent, the data comes from the activity's own launch intent.
        val source = intent ?: activity.get()?.intent
        return ImageGalleryIntentData(
            activity,
            hasResultCode = source?.getBooleanExtra("hasResultCode", false) ?: false,
            fileType = source?.getStringExtra("fileType") ?: "",
            toolType = source?.getStringExtra("toolType") ?: ""
        )
    }

    companion object {
        /**
         * Every setting is at its default, so both strings go out empty.
         */
        fun default(activity: Activity): ImageGalleryIntentData {
            return ImageGalleryIntentData(WeakReference(activity))
        }
    }
}

/**
 * The name the tools screen opens the gallery under.
 */
typealias ImageGalleryLauncher = ImageGalleryIntentData
