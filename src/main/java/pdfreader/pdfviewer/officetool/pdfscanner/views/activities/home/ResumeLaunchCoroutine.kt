/*
 * Suspends until the given lifecycle owner is resumed, then runs LaunchSheetAction, which starts
 * the coroutine that shows the Black Friday sheet.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.withResumed
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.InAppMessage
import kotlinx.coroutines.CoroutineScope

class ResumeLaunchCoroutine(
    private val lifecycleOwner: ComponentActivity,
    private val activity: HomeActivity,
    private val inAppMessage: InAppMessage?,
    private val callbacks: FirebaseInAppMessagingDisplayCallbacks?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Waits until the lifecycle is at least RESUMED before showing the sheet
        lifecycleOwner.lifecycle.withResumed(
            LaunchSheetAction(activity, inAppMessage, callbacks)
        )
    }
}
