/*
 * A plain callback that starts, through launchMain, the coroutine showing the Black Friday sheet.
 * ResumeLaunchCoroutine passes it to withResumed, so the sheet is only requested once the activity
 * is resumed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.InAppMessage
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

class LaunchSheetAction(
    private val activity: HomeActivity,
    private val inAppMessage: InAppMessage?,
    private val callbacks: FirebaseInAppMessagingDisplayCallbacks?,
) : () -> Unit {

    override fun invoke() {
        activity.launchMain(block = BlackFridaySheetCoroutine(inAppMessage, callbacks, activity))
    }
}
