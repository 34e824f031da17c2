/*
 * Handles premium screen results for PromoteToolsBottomSheet: after a subscription it broadcasts
 * and resumes conversion, and after a dismissal it clears the dialog flag and undoes processing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file

import android.util.Log
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback
import com.galvonor.view.PremiumDialog

/**
     * Callback for subscription/premium screen results.
     * Only handles the SUBSCRIBED and DISMISSED results.
     */
    class PromoteClaimListener(private val owner: PromoteToolsBottomSheet) : ClaimClickCallback {
        override fun onClaimClick(callback: Any) {
            // Refreshed on every callback, before the results are checked.
            owner.isSubscriptionDialogShowing = PremiumDialog.isShowing()
            // A non-SubscriptionStatus callback casts to null and matches neither branch.
            if (callback as? SubscriptionStatus == SubscriptionStatus.SUBSCRIBED) {
                owner.sendBroadcast("premium_listener")
                // If the dialog is still showing, subscribing only broadcasts and conversion
                // waits.
                if (!PremiumDialog.isShowing()) {
                    ExportOperation.VisibilityChange(true)
                    owner.convertImagesToFile()
                }
                Log.i("PromoteToolsBottomSheetNew", "onClaimClick: SubscriptionListener")
            }
            if (callback as? SubscriptionStatus == SubscriptionStatus.DISMISSED) {
                owner.isSubscriptionDialogShowing = false
                // reset the processing state when the subscription screen is dismissed mid-processing
                if (owner.isProcessing) owner.resetProcessingState()
            }
        }
    }
