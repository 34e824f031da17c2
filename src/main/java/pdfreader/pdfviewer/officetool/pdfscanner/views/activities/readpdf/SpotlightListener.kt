package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.content.pm.ActivityInfo
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.brateRen.core.utils.AdsUtils
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.OnTargetListener
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isInsideHighlightArea

/**
 * Callbacks for the reader spotlight tour on the first view and its root frame, as the tour's
 * listener or as its target's.
 */
internal class SpotlightListener(
    private val first: View,
    private val activity: ReadPdfFileActivity,
    private val targetView: View,
    private val firstRoot: FrameLayout,
    private val readPdfFileActivity: ReadPdfFileActivity
) : OnSpotlightListener, OnTargetListener {
    /**
     * Returning to unspecified lets the system choose the orientation again once the tour ends.
     */
    override fun onEnded() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    }

    /**
     * Runs when the tour starts; handleTouch below does the per-press work. On start, the
     * tools-arrow margin is adjusted and touches on the tour root are routed to handleTouch. A
     * press inside the target's highlight logs a summarize event and ends the tour.
     */
    override fun onStarted() {

        first.apply {
            val moreView = findViewById<View>(ViewIds.ivArrowTools)

            val layoutParams = moreView.layoutParams as ViewGroup.MarginLayoutParams
            moreView.layoutParams = layoutParams
            // When the config's native position is 1, the arrow gets a bottom margin equal to the
            // target view's height; other positions keep the existing margins.
            if (activity.readPdfViewModel.remoteConfig.homeNative.position == 1) {
                layoutParams.setMargins(0, 0, 0, targetView.height)
            }
        }

        // While the tour is showing, touches on its root go to handleTouch.
        firstRoot.setOnTouchListener { touched, event ->
            handleTouch(readPdfFileActivity, targetView, activity, touched, event)
        }
    }

    companion object{

        fun handleTouch(
            activity: ReadPdfFileActivity,
            view: View,
            spotlightOwner: ReadPdfFileActivity,
            firstRoot: View,
            event: MotionEvent
        ): Boolean {

            // Every ACTION_DOWN returns true, so the press is consumed even outside the highlight;
            // other actions return false.
            if (event.action == MotionEvent.ACTION_DOWN) {
                Log.i("eventCheckedParent", "onStarted: setOnTouchListener")
                if (isInsideHighlightArea(
                        activity,
                        view,
                        event.x,
                        event.y
                    )
                ) {
                    Log.e("eventChecked", "onStarted: setOnTouchListener")
                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AdsUtils.underscore(
                                AnalyticsEvent.PDF_READER, AnalyticsEvent.SPOT_LIGHT
                            ), AnalyticsEvent.SUMMARIZE
                        ), 1, FlowCategory.APPS_FLOW
                    )
                    // The ?. call skips finishing when no tour is held, so a later press inside
                    // the highlight after clearing still logs the event but finishes nothing.
                    spotlightOwner.spotlight?.finish()
                    spotlightOwner.spotlight = null
                }
                return true
            } else return false

        }
    }


}
