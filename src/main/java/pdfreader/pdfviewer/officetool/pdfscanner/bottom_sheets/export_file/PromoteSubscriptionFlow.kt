/*
 * Decides whether to show the premium dialog before converting images, and otherwise runs the
 * conversion through launchOnResume. The dialog's callback resumes conversion, and its dismiss
 * listener resets the owner's dialog and processing state.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file

import android.content.DialogInterface
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback
import com.galvonor.view.PremiumDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchOnResume

internal fun showPromoteSubscriptionFlow(
    shownAd: Boolean,
    owner: PromoteToolsBottomSheet,
    activity: AppCompatActivity
) {
    // All four must hold: no ad was just shown, the counter rate is reached, the convertPdf plan
    // shows, and the user is not premium; one false condition skips the paywall.
    if (!shownAd && owner.repository.isConvertToPDfCompleteCounterRateReached() && owner.repository.getNewIAPPayWallPlan().convertPdf.show && !owner.repository.readPremiumStatus()) {
        val subscriptionDialog = PremiumDialog.getInstance(
            plan = owner.repository.getNewIAPPayWallPlan().convertPdf,
            from = "PromoteToolsBottomSheetNew"
        )
            .onListenerAttached(object : ClaimClickCallback {
                override fun onClaimClick(callback: Any) {
                    // Unlike PromoteClaimListener, conversion here resumes for any callback value
                    // once the dialog has closed, not only after a subscription.
                    owner.isSubscriptionDialogShowing = PremiumDialog.isShowing()
                    if (callback as? SubscriptionStatus == SubscriptionStatus.SUBSCRIBED) {
                        owner.sendBroadcast("premium_listener")
                    }
                    // continue the conversion once the subscription screen is no longer showing
                    if (!PremiumDialog.isShowing()) {
                        ExportOperation.VisibilityChange(true)
                        owner.convertImagesToFile()
                    }
                    Log.i("PromoteToolsBottomSheetNew", "onClaimClick: SubscriptionListener")
                }
            })
        // The safe call sets the listener only if the dialog object already exists at this point.
        subscriptionDialog.dialog?.setOnDismissListener { onDismissFromListener(owner, it) }
        subscriptionDialog.show(
            activity.supportFragmentManager,
            "SubscriptionDialog2024"
        )
    } else {
        activity.launchOnResume {
            ExportOperation.VisibilityChange(true)
            owner.convertImagesToFile()
        }
    }
}

/**
 * Resets the flag and processing state before onDismissDialog runs.
 */
internal fun onDismissFromListener(owner: PromoteToolsBottomSheet, promoteDialogInterface: DialogInterface) {
    owner.isSubscriptionDialogShowing = false
    // reset the processing state when the subscription screen is dismissed mid-processing
    if (owner.isProcessing) owner.resetProcessingState()
    owner.onDismissDialog()
}
