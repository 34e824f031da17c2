/*
 * Moves the feedback screen's launch options into an intent and back. A caller sets the fields and
 * calls getIntent, and FeedbackActivity starts from default and rebuilds them with getDataHandler.
 * The extra keys written in getIntent must match those read in getDataHandler.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.feedback

import android.app.Activity
import android.content.Intent
import exceptions.ActivityGoneException
import java.lang.ref.WeakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.intents.IntentHandler

/**
 * Launches FeedbackActivity. rating is the star rating the user gave before (0 when the screen is
 * opened without one), fromScreen names the caller for analytics, and observeResultEvent asks the
 * screen to report a submitted form back as RESULT_OK.
 */
class FeedbackIntentData(
    override val activity: WeakReference<Activity>,
    override val hasResultCode: Boolean = false,
    override val resultCode: Int = 0,
    override val animate: Boolean = false,
    override val finish: Boolean = false,
    override val clearTop: Boolean = false,
    override val newTask: Boolean = false,
    var needToShowAds: Boolean = false,
    var observeResultEvent: Boolean = false,
    var rating: Float = 0f,
    var fromScreen: String? = null,
) : IntentHandler() {

    @Throws(ActivityGoneException::class)
    override fun getIntent(): Intent {
        // With the activity reference cleared there is nothing to start from, so
        // ActivityGoneException is thrown.
        val act = activity.get() ?: throw ActivityGoneException()
        return Intent(act, FeedbackActivity::class.java).apply {
            putExtra("needToShowAds", needToShowAds)
            putExtra("observeResultEvent", observeResultEvent)
            putExtra("rating", rating)
            // fromScreen is written only when set, so on the receiving side it reads back as null.
            fromScreen?.let { putExtra("fromScreen", it) }
        }
    }

    override fun getDataHandler(intent: Intent?): FeedbackIntentData {
        // With no intent passed, the activity's own launch intent is read; when both are missing
        // every field takes its default, rating 0 and flags false.
        val source = intent ?: activity.get()?.intent
        return FeedbackIntentData(
            activity,
            hasResultCode = source?.getBooleanExtra("hasResultCode", false) ?: false,
            needToShowAds = source?.getBooleanExtra("needToShowAds", false) ?: false,
            observeResultEvent = source?.getBooleanExtra("observeResultEvent", false) ?: false,
            rating = source?.getFloatExtra("rating", 0f) ?: 0f,
            fromScreen = source?.getStringExtra("fromScreen"),
        )
    }

    companion object {
        fun default(activity: Activity) = FeedbackIntentData(WeakReference(activity))
    }
}
