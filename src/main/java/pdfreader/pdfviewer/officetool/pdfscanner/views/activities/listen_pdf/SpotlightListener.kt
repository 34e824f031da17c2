/*
 * Listens to a Spotlight target and, while the target is shown, lets a tap on the highlighted view
 * dismiss the tour. On start, it adjusts the layout parameters of the arrow view and installs a
 * touch listener on the root overlay frame. A down event inside the target logs an analytics
 * event, finishes the activity's spotlight and clears the reference. On end, it releases the
 * requested screen orientation.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import com.takusemba.spotlight.OnTargetListener
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isInsideHighlightArea
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity

internal class SpotlightListener(
    private val first: View,
    private val activity: ListenPdfActivity,
    private val targetView: View,
    private val firstRoot: FrameLayout,
    private val readPdfFileActivity: ReadPdfFileActivity
) : OnTargetListener {
    override fun onStarted() {
        val arrowView: View = first.findViewById(ViewIds.ivArrowTools)
        val layoutParams: ViewGroup.LayoutParams = arrowView.layoutParams
        val params = layoutParams as ViewGroup.MarginLayoutParams
        arrowView.layoutParams = params

        // When the remote config home native position is 1, the bottom margin is set to the target
        // view's height; otherwise the margins are left unchanged.
        if (activity.readPdfViewModel.remoteConfig.homeNative.position == 1) {
            params.setMargins(0, 0, 0, targetView.height)
        }
        firstRoot.setOnTouchListener { _, event ->
            Log.i("eventCheckedParent", "onStarted: setOnTouchListener")
            // The frame consumes every down event, whether or not it lands inside the target; all
            // other actions return false.
            if (event.action == MotionEvent.ACTION_DOWN) {
                val isInsideHighlightArea = readPdfFileActivity.isInsideHighlightArea(targetView, event.x, event.y)
                if (isInsideHighlightArea) {
                    // Handle touch event inside the highlight area
                    Log.e("eventChecked", "onStarted: setOnTouchListener")
                    logEvent(AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.SPOT_LIGHT).underscore(AnalyticsEvent.SUMMARIZE), 1, FlowCategory.APPS_FLOW)
                    activity.spotlight?.finish()
                    // Nulling the reference means a later tap does not finish the same spotlight a
                    // second time.
                    activity.spotlight = null
                }
                true
            } else false
        }
    }

    override fun onEnded() {
        // Restores free rotation once the target ends; onStarted does not change orientation
        // itself.
        activity.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
    }
}
