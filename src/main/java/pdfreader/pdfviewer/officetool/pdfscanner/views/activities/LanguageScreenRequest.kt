/*
 * Builds and reads back the intent that opens SelectLanguageActivity, carrying two booleans.
 * getIntent writes them as extras, and getDataHandler rebuilds an instance from a given intent or
 * from the activity's own launch intent. The activity is held weakly, and getIntent throws
 * ActivityGoneException once it has been collected.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.app.Activity
import android.content.Intent
import java.lang.ref.WeakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.intents.IntentHandler
import exceptions.ActivityGoneException

/**
 * Describes a launch of SelectLanguageActivity: whether it comes from the splash, and whether the
 * splash already showed an ad, so the language screen does not show a second one.
 */
class LanguageScreenRequest(
    override val activity: WeakReference<Activity>,
    override val hasResultCode: Boolean = false,
    override val resultCode: Int = 0,
    override val animate: Boolean = false,
    override val finish: Boolean = false,
    override val clearTop: Boolean = false,
    override val newTask: Boolean = false,
    var isFromSplash: Boolean = false,
    var shownSplashAd: Boolean = false
) : IntentHandler() {

    /**
     * Building an intent needs the live activity as its context.
     */
    override fun getIntent(): Intent {
        val act = activity.get() ?: throw ActivityGoneException()
        return Intent(act, SelectLanguageActivity::class.java).apply {
            // Both booleans are always written, even when false.
            putExtra("isFromSplash", isFromSplash)
            putExtra("shownSplashAd", shownSplashAd)
        }
    }

    /**
     * Only hasResultCode and the two splash flags are read back; the other navigation fields keep
     * their defaults.
     */
    override fun getDataHandler(intent: Intent?): LanguageScreenRequest {
        // Without an explicit intent, the flags come from the activity's own launch intent.
        val source = intent ?: activity.get()?.intent
        // Every missing extra, or a missing intent and activity, reads as false.
        return LanguageScreenRequest(
            activity,
            hasResultCode = source?.getBooleanExtra("hasResultCode", false) ?: false,
            isFromSplash = source?.getBooleanExtra("isFromSplash", false) ?: false,
            shownSplashAd = source?.getBooleanExtra("shownSplashAd", false) ?: false
        )
    }

    /**
     * All options default to false, and resultCode defaults to 0.
     */
    companion object {
        fun default(activity: Activity): LanguageScreenRequest {
            return LanguageScreenRequest(WeakReference(activity))
        }
    }
}

/**
 * The name SelectLanguageActivity reads its launch data under.
 */
typealias LanguageIntentData = LanguageScreenRequest
