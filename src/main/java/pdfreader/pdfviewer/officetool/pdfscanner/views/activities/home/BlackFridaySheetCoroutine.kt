/*
 * Shows the Black Friday bottom sheet for an in-app message and attaches a listener that
 * broadcasts when a claim ends in a subscription.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.InAppMessage
import com.galvonor.view.BlackFridayBottomSheet
import kotlinx.coroutines.CoroutineScope

class BlackFridaySheetCoroutine(
    private val inAppMessage: InAppMessage?,
    private val callbacks: FirebaseInAppMessagingDisplayCallbacks?,
    private val activity: HomeActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both constructor values must be non-null here, because a null one throws before the
        // sheet is built.
        BlackFridayBottomSheet.getInstance(inAppMessage!!, callbacks!!)
            .onListenerAttached(ClaimCallbackListener(activity))
            .show(activity.supportFragmentManager, "BlackFridayBottomSheet")
    }
}
