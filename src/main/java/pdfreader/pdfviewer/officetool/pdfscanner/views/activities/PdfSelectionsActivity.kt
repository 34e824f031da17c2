package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.app.Dialog
import android.content.Intent
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback
import com.galvonor.view.PremiumDialog
import com.google.gson.Gson
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import dialogs.ProgressDialog
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import app.ui.binding.ActivityPdfSelectionsBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchOnResume
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity

class PdfSelectionsActivity : PdfBaseActivity<ActivityPdfSelectionsBinding>(ActivityPdfSelectionsBinding::inflate) {

    private fun showSplitAdDialog(shownAd: Boolean, title: String) {
        // All paywall conditions are evaluated, not short-circuited
        if (!shownAd && repository.isPdfSelectionCompleteCounterRateReached and repository.getNewIAPPayWallPlan().pdfSelection.show and !sharedPreferencesManager.readPremiumStatus()) {
            PremiumDialog.getInstance(plan = repository.getNewIAPPayWallPlan().pdfSelection, source = "PdfSelectionsActivity")
                .onListenerAttached(object : ClaimClickCallback {
                    override fun onClaimClick(callback: Any) {
                        // Any callback value that is not a SubscriptionStatus is treated as not
                        // subscribed.
                        if ((callback as? SubscriptionStatus) == SubscriptionStatus.SUBSCRIBED) {
                            sendBroadcast("premium_listener")
                        }
                        // The progress dialog is shown only once the paywall has closed, whether
                        // or not the user subscribed.
                        if (!PremiumDialog.isShowing()) {
                            // Deferred to resume because showing a fragment dialog while paused
                            // can fail on state loss.
                            launchOnResume {
                                ProgressDialog.getInstance("SPLIT_PDF", title).show(supportFragmentManager, null)
                            }
                        }
                    }
                }).show(supportFragmentManager, "SubscriptionDialog2024")
        } else {
            launchOnResume {
                ProgressDialog.getInstance("SPLIT_PDF", title).show(supportFragmentManager, null)
            }
        }
    }

    private fun showSplitDialog(title: String) {
        launchOnResume {
            ProgressDialog.getInstance("SPLIT_PDF", title).show(supportFragmentManager, null)
        }
    }

    private fun addModelToList(modelPDf: PdfModel) {
        launchIO {
            repository.addItemToList(this@PdfSelectionsActivity, modelPDf)
        }
    }

    private fun launchReadActivity(
        splitList: ArrayList<PdfModel>,
        modelPDf: PdfModel,
        dialog: Dialog?
    ) {
        // A failed dismiss is only logged; it must not stop the hand-off to the reader below.
        try {
            // Dismissing a dialog after the activity is finishing or destroyed can throw, so those
            // states are checked first.
            if (!isFinishing && !isDestroyed && dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        logEvent(
            underscore(
                AnalyticsEvent.PDF_SELECTION, AnalyticsEvent.FILE_READY
            ), mIntentData.toolType, FlowCategory.APPS_FLOW
        )
        // Counted before launching the reader, so the paywall rate check in showSplitAdDialog sees
        // this completion next time.
        repository.incrementPdfSelectionCounter()
        launchIO {
        repository.addItemToList(this@PdfSelectionsActivity,*splitList.toTypedArray())
        }
        // Falls back to the passed model when splitList is empty, so the reader always gets a
        // model to open.
        val model = splitList.firstOrNull() ?: modelPDf

        val params = arrayOf<Pair<String, Any?>>(
            "FROM_FILE_MANAGER" to true,
            "PDF_MODEL" to Gson().toJson(model)
        )
        val intent = Intent(this, ReadPdfFileActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing reader instance instead of stacking another
        // one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        fillIntentArguments(intent, params)
        startActivity(intent)
        // This screen is finished so back navigation from the reader does not return to the
        // selection.
        finish()
        animateActivity(false)
    }
}
