/*
 * Forwards a claim click to the choose-file activity, reading the payload as a subscription
 * status.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback

class ClaimClickListener(
    private val ctx: ChooseFileActivity
) : ClaimClickCallback {
    override fun onClaimClick(any: Any) {
        with(ctx) {
            // The cast throws if the payload is not a SubscriptionStatus.
            handleSubscriptionCallback(any as SubscriptionStatus)
        }
    }
}
