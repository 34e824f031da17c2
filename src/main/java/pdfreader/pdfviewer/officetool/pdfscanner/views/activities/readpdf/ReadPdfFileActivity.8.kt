package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.PremiumPlan
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.BottomSheetListener
import app.res.StringResources
import progress.DialogResults
import progress.ProgressDialog
import pdfreader.pdfviewer.officetool.pdfscanner.FontResources
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.get_pro.GetProBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.*
import pdfreader.pdfviewer.officetool.pdfscanner.other.worker.UserRetainedLoggingWorker
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiAssistantIntentHandler
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.ChatAiIntentHandler
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileLauncher
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryPromptClosedListener
import survey.FeedbackSubmitBottomSheet
import survey.SurveyDialog
import app.ui.binding.ActivityReadPdfFileBinding

class ReadPdfFileActivity : ListenPlayerController(), DialogCallback, BottomSheetListener,
    SummaryPromptClosedListener {

    private var savePassword: String? = ""
    private var exitActivity = false
    private var password: String = ""

    private lateinit var registerActivityForResult: ActivityResultLauncher<Intent>


    companion object


    private fun logInterstitialClosed(seconds: Long,activity: ReadPdfFileActivity,viewModel: ReadPdfViewModel){
        AdsUtils.logEvent(
           AdsUtils.underscore(
                AnalyticsEvent.PDF_READER, AnalyticsEvent.INTERSTITIAL_CLOSED),
                toCalculateSeconds(seconds), FlowCategory.APPS_FLOW
        )
        // The retained flag is read from the activity's own view model, not from the viewModel
        // parameter.
        UserRetainedLoggingWorker.startWorker(activity, event = "PDF_READER", seconds = toCalculateSeconds(seconds), isUserRetained = activity.readPdfViewModel.retainedTimer)
        // The interstitial is cleared before resuming, so a closed ad is never shown again. Exit
        // is deferred until the activity is resumed.
        viewModel.setInterstitialAd(null)
        launchOnResume(
            activity,
            ExitActivityCoroutine(activity)
        )

    }

    private  fun logInterstitialClicked(activity: ReadPdfFileActivity, seconds: Long) {
        // Clicks use a separate retained timer from closes and are marked clicked = true.
        UserRetainedLoggingWorker.startWorker(activity, event = "PDF_READER", seconds = toCalculateSeconds(seconds), isUserRetained = activity.readPdfViewModel.retainedTimerClicked, clicked = true)
        AdsUtils.logEvent(AdsUtils.underscore(
            AnalyticsEvent.PDF_READER, AnalyticsEvent.INTERSTITIAL_CLICKED), toCalculateSeconds(seconds), FlowCategory.APPS_FLOW)

    }

    private fun proceedSummaryFromSheet(activity: ReadPdfFileActivity, proceed: Boolean) {
        activity.proceedSummary(proceed = proceed)
    }
    private fun startSpeakingFromSheet(activity: ReadPdfFileActivity,binding: ActivityReadPdfFileBinding) {
        activity.speakStart(binding)
    }
    private fun updateEyeContactFont(binding: ActivityReadPdfFileBinding, context: Context, option: Boolean) {
        // The font depends on whether the colour overlay is visible: regular when it is visible,
        // bold when it is hidden. The option argument is not read.
        binding.bottomFlow.labelEyeContact.typeface = if(binding.colorOverlay.isVisible){
            ResourcesCompat.getFont(context, FontResources.font_plus_jakarta_sans_regular)
        }else{
            ResourcesCompat.getFont(context, FontResources.font_plus_jakarta_sans_bold)
        }
    }

    /**
     * The new protection state is stored on pdfModel before branching, so printFile sees the
     * updated value.
     */
    private fun handleProtectionChange(activity: ReadPdfFileActivity, protectionType: Pair<ProtectionType, String>){
        activity.pdfModel.isProtected = protectionType
        if(activity.pdfModel.isProtected?.first == ProtectionType.PASSWORD_PROTECTED){
            // The `!!` throws if password is null, and the field is declared non-null. A
            // password-protected file with an empty password is never printed. The user gets an
            // error toast and the activity exits.
            if(activity.password?.length!! > 0)
                printFile(activity,activity.pdfModel)
            else{
                customErrorToast(activity,StringResources.DIALOG_CANNOT_ENCRYPTED_FILE)
                activity.exitActivity()
            }
        }
        else
            printFile(activity,activity.pdfModel)
    }

    private fun showLockingPdfDialog(activity: ReadPdfFileActivity, isTransactionSafe: Boolean) {
        ProgressDialog.getInstance("LOCK_PDF", activity.getString(StringResources.locking_pdf_please_wait), activity.pdfModel).show(activity.supportFragmentManager,null)
    }

    private fun scanOutputFile(activity: ReadPdfFileActivity, flow: ReadPdfFileActivity, cancellationSignal: Any, outputFilePath: String) {
        val renameValue = "renameValue is outputFilePath -> $outputFilePath"
        println(renameValue)
        // The unlock step starts only after the media scanner reports the output file. A null scan
        // URI is forwarded unchanged.
        MediaScannerConnection.scanFile(
            activity,
            arrayOf(outputFilePath),
            null
        ) { scanName, scanURI ->
            unlockFileAfterScan(flow, outputFilePath, activity, cancellationSignal, scanName, scanURI)
        }
    }

    /**
     * The parameter order here differs from the call in scanOutputFile, which passes flow first
     * and activity third. Both are the same activity type, so the swap compiles.
     */
    private fun unlockFileAfterScan(activity: ReadPdfFileActivity, outputFilePath: String, flow: ReadPdfFileActivity, cancellationSignal: Any, scanName: String?, scanURI: Uri?) {
        activity.launchMain(
                work = UnlockFileCoroutine(outputFilePath, activity, flow)
        ).invokeOnCompletion { throwable ->
            onUnlockFileFailed(activity, cancellationSignal, throwable)
        }
    }

    private fun onUnlockFileFailed(activity: ReadPdfFileActivity, cancellationSignal: Any, throwable: Throwable?) {
        // This runs whether the unlock coroutine succeeded, failed or was cancelled, because
        // invokeOnCompletion fires in all three cases. It touches the UI only while the activity
        // is alive, and it clears the saved password afterwards.
        activity.weakActivity?.get()?.takeIf { !it.isFinishing && ! it.isDestroyed }?.apply {
            activity.hideNavigation()
            (cancellationSignal as DialogResults.DialogResultWithType).dialog.dismiss()
            activity.savePassword = ""
        }
    }

    private fun hideBannerIfPremium(activity: ReadPdfFileActivity,binding: ActivityReadPdfFileBinding) {
        activity.readPdfViewModel.apply {
            // The banner layout is hidden whenever the user is premium. Both ad references are
            // dropped so that no ad can be shown later.
            binding.includedAdLayout.root.hideIf(readPremiumStatus())
            if(readPremiumStatus()){
                this.setInterstitialAd(null)
                readerDisplayAd = null
            }
        }

    }





    private fun openChooseFileActivity(toolType: String) {
        try {
            // This returns early on a finishing or destroyed activity, so no intent is started
            // from a dead context.
            if (isFinishing || isDestroyed) return
            if (toolType == "CHAT_WITH_PDF") {
                // A remote config flag chooses between the two chat screens. Both receive the same
                // path, password and source tag.
                if (readPdfViewModel.remoteConfig.showSummaryBs.show) {
                    ChatAiIntentHandler(
                        weakReference(this),
                        outputPath = pdfModel.mAbsolute_path.toString(),
                        fileType = toolType,
                        password = pdfModel.filePassword,
                        fromScreen = AdsUtils.underscore("PDF_READER", "CHAT_WITH_PDF"),
                    ).startActivity()
                } else {
                    AiAssistantIntentHandler(
                        weakReference(this),
                        outputPath = pdfModel.mAbsolute_path.toString(),
                        fileType = toolType,
                        password = pdfModel.filePassword,
                        fromScreen = AdsUtils.underscore("PDF_READER", "CHAT_WITH_PDF"),
                    ).startActivity()
                }
                // Chat is handled fully above, so the file chooser is only for the other tool
                // types.
                return
            }
            ChooseFileLauncher(
                weakActivity = weakReference(this),
                fileType = "PDF",
                toolType =  toolType
            ).safeIntent()?.let {
                // A null intent from safeIntent means nothing is launched.
                registerActivityForResult.launch(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    //<editor-fold desc="Feedback Sheet">
    // ================= READER FEEDBACK =================
    private fun openFeedBackSheetReaderRemote() {
        // With no remote survey JSON, no sheet is shown.
        val json = readPdfViewModel.remotePdfReadingSurveyJsonForSheet ?: return

        SurveyDialog.newInstance(survey = json)
            .setListeners(
                this::submitReaderFeedback,
                ::logReaderFeedbackCancel
            ).show(supportFragmentManager, "FeedbackBottomSheetRemoteReader")
    }

    private fun submitReaderFeedback(answers: Map<Int, String>) {
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.READ_PDF, AnalyticsEvent.FEEDBACK_SUBMIT),
            1, FlowCategory.APPS_FLOW)

        // The success sheet opens right after submission starts, without waiting for the done
        // callback, which does nothing.
        submitFormReaderRemote(answers, ::onReaderFeedbackDone)
        openFeedBackSubmitSheetReaderRemote()
    }

    private fun onReaderFeedbackDone() = Unit

    /**
     * seconds comes from the survey dialog's cancel callback and is logged as the event value.
     */
    private fun logReaderFeedbackCancel(seconds: Int) {
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.READ_PDF, AnalyticsEvent.FEEDBACK_CANCEL), seconds, FlowCategory.APPS_FLOW)
    }

    // ================= SCANNER FEEDBACK =================
    private fun openFeedBackSheetScannerRemote() {
        val json = readPdfViewModel.remoteDocScannerSurveyJsonForSheet ?: return

        SurveyDialog.newInstance(survey = json)
            .setListeners(
                this::submitScannerFeedback,
                ::logScannerFeedbackCancel
            ).show(supportFragmentManager, "FeedbackBottomSheetRemoteScanner")
    }

    private fun submitScannerFeedback(answers: Map<Int, String>) {
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.FEEDBACK_SUBMIT),
            1, FlowCategory.APPS_FLOW)
        // This follows the same order as the reader flow: log, submit, then show the success sheet
        // at once.
        submitFormScannerRemote(answers, ::onScannerFeedbackDone)
        openFeedBackSubmitSheetScannerRemote()
    }

    private fun onScannerFeedbackDone() = Unit

    private fun logScannerFeedbackCancel(seconds: Int) {
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.FEEDBACK_CANCEL), seconds, FlowCategory.APPS_FLOW)
    }


    // ================= FEEDBACK SUBMIT SHEETS =================
    private fun openFeedBackSubmitSheetReaderRemote() {
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.READ_PDF, AnalyticsEvent.FEEDBACK_SUBMIT_SUCCESS),
            1, FlowCategory.APPS_FLOW
        )

        FeedbackSubmitBottomSheet.newInstance().setListeners {
            logReaderFeedbackSubmitClose()
        }.show(supportFragmentManager, "FeedbackSubmitBottomSheetRemoteReader")
    }

    private fun logReaderFeedbackSubmitClose() {
        AdsUtils.logEvent(
            AdsUtils.underscore(
                AnalyticsEvent.READ_PDF, AnalyticsEvent.FEEDBACK_SUBMIT_SUCCESS_CLOSE),
            1, FlowCategory.APPS_FLOW )
    }

    private fun openFeedBackSubmitSheetScannerRemote() {
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.FEEDBACK_SUBMIT_SUCCESS),
            1, FlowCategory.APPS_FLOW)

        FeedbackSubmitBottomSheet.newInstance().setListeners {
            logScannerFeedbackSubmitClose()
        }.show(supportFragmentManager, "FeedbackSubmitBottomSheetRemoteScanner")
    }

    private fun logScannerFeedbackSubmitClose() {
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.FEEDBACK_SUBMIT_SUCCESS_CLOSE),
            1, FlowCategory.APPS_FLOW
        )

    }
    //</editor-fold>

    //<editor-fold desc="Get pro and play rating">
    internal fun openGetProBottomSheet() {
        Log.e("openGetProBottomSheet", "=====> responseCount : ${sharedPreferencesManager.responseCount}")
        val timer = readPdfViewModel.remoteConfig.summarize.timer
        // This can go negative once responseCount passes the timer, and it is passed to the sheet
        // unclamped.
        val remainingTime = readPdfViewModel.remoteConfig.summarize.timer - sharedPreferencesManager.responseCount
        val shouldShowAd = sharedPreferencesManager.responseCount < readPdfViewModel.remoteConfig.summarize.timer
        // Premium users, or a negative summarize timer, skip the sheet and go straight to the
        // summary. The check runs after the counts are read, so those reads happen even when
        // nothing is shown.
        if(sharedPreferencesManager.readPremiumStatus() || timer < 0)return proceedSummary(true)
        // A timer of exactly zero means no ad is offered. Otherwise the sheet offers an ad only
        // while responseCount is below the timer. For example, with timer 5 and responseCount 3
        // the sheet gets true and a remaining time of 2. With responseCount 7 it gets false and a
        // remaining time of -2.
        val isAdLoaded = if (timer == 0) false else shouldShowAd
        GetProBottomSheet.getInstance(isAdLoaded, remainingTime).show(supportFragmentManager, "")
    }

    internal fun openPlayStoreRatingDialog() {
        // A failed or null review request is only logged, and no fallback is shown. The review API
        // may also choose not to display anything.
        val manager = ReviewManagerFactory.create(this)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            onReviewFlowRequested(manager, this, task)
        }
    }

    private fun onReviewFlowRequested(manager: ReviewManager,flow: ReadPdfFileActivity, task: Task<ReviewInfo?>){
        println("Review Review Flow - isSuccessful: ${task.isSuccessful}, isCanceled: ${task.isCanceled}, exception: ${task.exception}")
        if (task.isSuccessful) {
            task.result?.let {
                manager.launchReviewFlow(flow, it).addOnCompleteListener {
                        flowTask->
                    flowTask.logReviewFlowResult()
                }
            } ?: run {
                println("Review was null.")
            }
        } else {
            val message = "Review Flow Request Failed - exception: ${task.exception}"
            println(message)
        }
    }

    private fun Task<*>.logReviewFlowResult() {
        val message = "Review Review Flow - isSuccessful: $isSuccessful, result: $result, exception: $exception"
        println(message)
    }
    //</editor-fold>

    private fun openPremiumScreen(iapPlan: PremiumPlan = readPdfViewModel.newIAPPayWallPlan.reader, callBack: (Boolean) -> Unit){
        // The paywall opens only when online. Offline, the user sees a toast and callBack is never
        // invoked.
        if (AdsUtils.isInternetConnected(this)){
            oldSubscriptionDialog(iapPlan,callBack)
        }else{
            toast(
                this,
                StringResources.nointernet
            )
        }
    }

}
