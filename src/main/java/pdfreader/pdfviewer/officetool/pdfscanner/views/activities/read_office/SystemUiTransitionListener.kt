/*
 * Switches the reader window in and out of fullscreen as the MotionLayout moves between its start
 * and end states. onTransitionStarted works out the target state and applies or removes the
 * fullscreen window flags before the animation runs. onTransitionCompleted records the state that
 * was reached and sets isFullscreen only for the end state. It then clears
 * isMotionLayoutScrolling, which onTransitionStarted had set. clearRestrictions lets callers leave
 * fullscreen directly.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office

import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.motion.widget.MotionLayout
import com.brateRen.core.utils.DeviceInfo
import app.ui.binding.ReadOfficeFilesBinding
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import com.brateRen.core.utils.delay

class SystemUiTransitionListener(
    private val activity: ReadOfficeFilesActivity, private val binding: ReadOfficeFilesBinding
) : MotionLayout.TransitionListener {

    override fun onTransitionCompleted(p0: MotionLayout?, p1: Int) {
        activity.currentMotionLayoutState = p1
        activity.isFullscreen = (activity.currentMotionLayoutState == ViewIds.end)
        delay {
            activity.isMotionLayoutScrolling = false
        }
    }

    override fun onTransitionChange(p0: MotionLayout?, p1: Int, p2: Int, p3: Float) {

    }

    override fun onTransitionStarted(p0: MotionLayout?, p1: Int, p2: Int) {

        // A null layout is treated as being at start, so the target becomes end.
        val startId = p0?.currentState ?: ViewIds.start
        // A currentState of -1 means no settled state, so the target is the opposite of the last
        // completed state. For example, a last state of end gives start.
        val currentID = if (startId == -1) {
            if (activity.currentMotionLayoutState == ViewIds.end) {
                ViewIds.start
            } else {
                ViewIds.end
            }
        } else if (startId == ViewIds.end) {
            ViewIds.start
        } else {
            ViewIds.end
        }
        activity.isMotionLayoutScrolling = true
        if (currentID == ViewIds.end) {
            if (DeviceInfo.isAndroid9OrPie()) {
                activity.window?.attributes?.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }

            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            // Immersive sticky mode with hidden status and navigation bars
            binding.officeView.systemUiVisibility = 5894
        } else {
            // Only the hide-navigation and fullscreen bits are cleared, and every other visibility
            // bit is kept. FLAG_LAYOUT_NO_LIMITS stays set on this path.
            binding.officeView.systemUiVisibility =
                binding.officeView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()
            binding.officeView.systemUiVisibility =
                binding.officeView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN.inv()
        }
    }

    override fun onTransitionTrigger(
        p0: MotionLayout?, p1: Int, p2: Boolean, p3: Float
    ) {

    }

    companion object {
        /** Leaves fullscreen: the window is laid out within the system bars again. */
        @JvmStatic
        fun clearRestrictions(activity: ReadOfficeFilesActivity) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            activity.isFullscreen = false
        }
    }
}
