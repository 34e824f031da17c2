/*
 * Sends the premium broadcast only when a claim result equals the subscribed status and ignores
 * any other result.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import com.galvonor.view.ClaimCallback

class ClaimCallbackListener(
    private val activity: HomeActivity,
) : ClaimCallback {

    override fun onClaimClick(callback: Any) {
        if (callback == com.galvonor.utils.SubscriptionStatus.SUBSCRIBED)
            activity.sendBroadcast("premium_listener")
    }
}
