/*
 * Handles a claim click on a promotional banner. While the home activity is not finishing or
 * destroyed, it opens the fullscreen subscription screen tagged HOME_SCREEN. The result callback
 * shows a purchase success dialog only when the claim succeeded and the activity is still alive.
 * Exceptions in either step are printed, not rethrown.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import com.galvonor.view.ClaimClickListener
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import purchase.PurchaseSuccessDialog

class PromotionalBannerClickListener(
    private val activity: HomeActivity,
    private val promotionalBanner: RemoteAdDetails
) : ClaimClickListener {
    override fun onClaimClick() {
        try {
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.openFullscreenSubscription("HOME_SCREEN", promotionalBanner) { isClaimed ->
                    onClaimResult(activity, isClaimed)
                }
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    companion object {
        /**
         * Lets Java callers use this as a static method without going through Companion.
         */
        @JvmStatic
        fun onClaimResult(activity: HomeActivity, isClaimed: Boolean) {
            try {
                if (isClaimed && !activity.isFinishing && !activity.isDestroyed) {
                    PurchaseSuccessDialog.getInstance().show(activity.supportFragmentManager, null)
                }
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }
    }
}
