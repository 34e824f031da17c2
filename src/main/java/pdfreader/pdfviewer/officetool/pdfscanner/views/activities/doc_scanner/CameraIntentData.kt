/*
 * Carries the two strings a camera launch needs, fileType and toolType, from a caller into
 * CameraActivity as intent extras and back out on the receiving side. A caller fills an instance
 * and calls getIntent. The opened activity starts from default and calls getDataHandler to rebuild
 * the values from its own intent.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner

import android.app.Activity
import android.content.Intent
import java.lang.ref.WeakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.intents.IntentHandler
import exceptions.ActivityGoneException

/**
 * Describes a launch of CameraActivity: where it was opened from (fileType, for example FROM_GALLERY or
 * FROM_CAMERA_SCAN) and the tool the images go to (toolType), which the image editor and the
 * export sheet receive in turn.
 */
class CameraIntentData(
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
        // The activity is held weakly, so once it is gone no intent can be built and
        // ActivityGoneException is thrown.
        val act = activity.get() ?: throw ActivityGoneException()
        return Intent(act, CameraActivity::class.java).apply {
            putExtra("fileType", fileType)
            putExtra("toolType", toolType)
        }
    }

    override fun getDataHandler(intent: Intent?): CameraIntentData {
        // Without an explicit intent, the data comes from the activity's own launch intent.
        val source = intent ?: activity.get()?.intent
        // Only hasResultCode, fileType and toolType are read back; a missing string extra becomes
        // an empty string.
        return CameraIntentData(
            activity,
            hasResultCode = source?.getBooleanExtra("hasResultCode", false) ?: false,
            fileType = source?.getStringExtra("fileType") ?: "",
            toolType = source?.getStringExtra("toolType") ?: ""
        )
    }

    companion object {
        fun default(activity: Activity): CameraIntentData {
            return CameraIntentData(WeakReference(activity))
        }
    }
}
