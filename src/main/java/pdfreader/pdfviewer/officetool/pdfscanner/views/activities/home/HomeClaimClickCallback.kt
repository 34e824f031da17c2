/*
 * Reacts to claim clicks by logging every payload. Only a SubscriptionStatus equal to SUBSCRIBED
 * makes the activity send the premium_listener broadcast, and other payloads are ignored.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.util.Log
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback

class HomeClaimClickCallback(private val activity: HomeActivity) : ClaimClickCallback {
    override fun onClaimClick(callback: Any) {

        Log.i("HomeActivity", "onClaimClick: $callback")
        if (callback is SubscriptionStatus) {
            if (callback == SubscriptionStatus.SUBSCRIBED) {
                activity.sendBroadcast("premium_listener")
            }
        }
    }
}
