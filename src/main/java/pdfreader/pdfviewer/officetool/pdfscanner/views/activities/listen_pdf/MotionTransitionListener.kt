/*
 * Keeps the activity's system bars and fullscreen mode in step with a MotionLayout transition
 * between its start and end states. When a transition starts, the listener picks the target look
 * and marks the activity as scrolling. When it completes, the listener records the new state,
 * turns fullscreen on only for the end state, and schedules clearing of the scrolling flag through
 * delay, storing the returned value in activityHandler.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import app.ui.binding.ActivityReadPdfFileBinding
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import com.brateRen.core.utils.delay

//region MotionLayout transition listener
class MotionTransitionListener(
    private val activity: ListenPdfActivity,
    private val bindListeners: ActivityReadPdfFileBinding
) : MotionLayout.TransitionListener {
    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        // currentState is null when motionLayout is null; that case falls through to the
        // show-navigation branch.
        var state = motionLayout?.currentState
        // An undefined state is taken as the opposite of the last completed one
        if (state == -1) {
            state = if (activity.currentMotionLayoutState == ViewIds.end) ViewIds.start else ViewIds.end
        }
        activity.isMotionLayoutScrolling = true
        if (state == ViewIds.end) {
            activity.hideNavigation(false)
            // The end state replaces the whole set of UI visibility flags on the web view with a
            // fixed value.
            bindListeners.richWebView.systemUiVisibility = 4870
        } else {
            activity.showNavigation()
            bindListeners.richWebView.apply {
                // Other states clear only the hide-navigation and fullscreen bits and keep any
                // other flags already set.
                systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()
                systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN.inv()
            }
        }
    }

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) = Unit

    override fun onTransitionCompleted(motionLayout: MotionLayout?, state: Int) {
        activity.currentMotionLayoutState = state
        activity.setFullscreen(activity.currentMotionLayoutState == ViewIds.end)

        // isMotionLayoutScrolling stays true from the start of the transition until this delayed
        // task runs, not merely until completion.
        activity.activityHandler = delay {
            resetScrolling(activity)
        }
    }

    companion object {
        private fun resetScrolling(activity: ListenPdfActivity) {
            activity.isMotionLayoutScrolling = false
        }
    }
}
