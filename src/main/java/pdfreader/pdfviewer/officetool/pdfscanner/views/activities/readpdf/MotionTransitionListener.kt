/*
 * Keeps the activity's full-screen state and system bars in step with MotionLayout transitions
 * between the start and end states. On start it finds the target state, marks the activity as
 * scrolling, and either hides navigation with immersive flags or shows navigation and clears the
 * hide-navigation and full-screen flags. On completion it stores the reached state and sets full
 * screen only for the end id. It then clears the scrolling flag in a delayed callback whose handle
 * is kept on the activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import app.ui.binding.ActivityReadPdfFileBinding
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import com.brateRen.core.utils.delay

internal class MotionTransitionListener(
    private val activity: ReadPdfFileActivity,
    private val binding: ActivityReadPdfFileBinding
) : MotionLayout.TransitionListener {

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        activity.currentMotionLayoutState = currentId
        activity.setFullscreen(activity.currentMotionLayoutState == ViewIds.end)
        activity.activityHandler = delay {
            activity.isMotionLayoutScrolling = false
        }
    }

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        // A currentState of -1 is taken as "between states", so the target is the opposite of the
        // last completed state: after completing at end the target is start, otherwise it is end.
        val targetState = if (motionLayout?.currentState == -1) {
            if (activity.currentMotionLayoutState == ViewIds.end) ViewIds.start else ViewIds.end
        } else motionLayout?.currentState
        activity.isMotionLayoutScrolling = true
        if (targetState == ViewIds.end) {
            activity.hideNavigation(false)
            with(binding) {
                richWebView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        } else {
            activity.showNavigation()
            with(binding) {
                richWebView.systemUiVisibility =
                    richWebView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()
                richWebView.systemUiVisibility =
                    richWebView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN.inv()
            }
        }
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
    }
}
