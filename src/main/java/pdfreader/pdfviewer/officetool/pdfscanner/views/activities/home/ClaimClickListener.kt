/*
 * Logs each claim result and passes it to the activity's premium handling.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.util.Log
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback

class ClaimClickListener(
    private val activity: HomeActivity,
) : ClaimClickCallback {

    override fun onClaimClick(callback: Any) {
        Log.i("HomeActivity", "onClaimClick: $callback")
        // The cast throws if the result is not a SubscriptionStatus.
        activity.handelAfterPremium(callback as SubscriptionStatus)
    }
}
