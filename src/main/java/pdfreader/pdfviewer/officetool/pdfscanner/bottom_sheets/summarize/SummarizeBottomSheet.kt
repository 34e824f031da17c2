/*
 * Shows a bottom sheet that cannot be cancelled by the user while a PDF is summarized, then passes
 * the outcome to the sheet's listener and closes. getInstance packs the file path, password, page
 * count, session id, display mode, timings and regenerate flag into arguments. onCreate copies
 * them into companion fields shared by every instance and points the summary client at the
 * remotely configured base URL. Two seconds after bindViews, summarizeSelectedFile either reads a
 * stored summary from the local database or hands off to SummaryRequestContinuation.
 * generateSummary collects the fetchSummary flow and turns each status into progress, alerts,
 * database writes and listener callbacks, while a main-thread handler rotates waiting text until
 * it is stopped.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorrodex.ad_managers.showDisplayAd
import com.network.NetworkConfig
import com.network.SummaryResponse
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.isAliveWeak
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import app.ui.binding.LayoutBottomSheetSummarizingBinding
import ads.DisplayAd
import app.res.StringResources
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.observer.Logger
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.di.pdfModule
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import com.galvonor.view.curveFromTop16sdp
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getRandomMessages
import com.brateRen.core.utils.getScreenWidthHeight
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getUniqueIdForUser
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.FaqsEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import kotlinx.coroutines.flow.map
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabledForAds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchDefault
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toKilobytes
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.withMain
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiSummarizeChatViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.displayAd

class SummarizeBottomSheet : BaseBottomSheetFragment<LayoutBottomSheetSummarizingBinding>(LayoutBottomSheetSummarizingBinding::inflate) {

    /**
     * The view model is resolved lazily, so first access must come after onCreate has reloaded
     * pdfModule with the new base URL.
     */
    val chatViewModel: AiSummarizeChatViewModel by viewModel()
    /**
     * Assigned only by startUpdatingText or startUpdatingFactsText, so every use must check that
     * it has been initialized.
     */
    private lateinit var handler: Handler
    /**
     * Gate read by both text loops on each tick; once stopUpdatingText sets it false, a pending
     * run no longer reschedules itself.
     */
    private var isWaiting = true
    /**
     * Size of the file in kilobytes, kept as text because it is logged as an analytics value;
     * stays empty until bindViews computes it.
     */
    var fileSize = ""
    /**
     * Set to the wall-clock time when bindViews runs; onDismiss logs the seconds elapsed since
     * then.
     */
    private var requestedTime = 0L

    /**
     * Cancelled and cleared by cancelConvert.
     */
    private var job: Job? = null
    /**
     * Holds the coroutine collecting the current summary flow, so a new generateSummary call can
     * cancel the previous one first.
     */
    private var summaryJob: Job? = null

    /**
     * Count of used requests, compared against totalFreeHits in summarizeSelectedFile; a SignIn
     * result resets it to 0.
     */
    var responseCount = 0
    /**
     * Limit compared against responseCount. A negative value disables the local-database branch,
     * because that branch requires totalFreeHits >= 0.
     */
    var totalFreeHits = 0
    /**
     * Becomes true only on a successful summary, just before the result is delivered.
     */
    var isResponseReceived = false

    companion object {
        /**
         * Companion-level, so it is shared by all instances; onCreate overwrites it from the
         * newest sheet's arguments.
         */
        var isRegenerate = false

        /**
         * Static entry that runs the same free-limit check and dispatch as the delayed call
         * scheduled in bindViews.
         */
        @JvmStatic
        fun runSummarizeOnActivity(sheet: SummarizeBottomSheet, activity: android.app.Activity): Any = sheet.summarizeSelectedFile()

        /**
         * Static entry to cancelConvert; unlike the cancel button, it logs nothing and sends no
         * SummarizeState.Cancel.
         */
        @JvmStatic
        fun onCancelClicked(sheet: SummarizeBottomSheet, view: View): Any = sheet.cancelConvert()

        // 0 -> rotating status text, 1 -> facts, anything else -> static message only
        private var viewType = 0
        /**
         * These companion fields are static, so opening a second sheet replaces the values the
         * first one reads.
         */
        var fileToSummarize = ""
        /**
         * Seconds before the cancel button appears; the default of 5 is replaced in onCreate.
         */
        private var cancelTime = 5
        /**
         * Seconds between text changes in both rotating loops; for example, 5 gives a 5000 ms
         * repost.
         */
        private var timerToChangeStatus = 5
        var password = ""
        var filePages = ""
        var sessionId = ""

        @JvmStatic
        fun getInstance(
            fileToSummarize: String,
            password: String,
            filePages: String,
            sessionId: String = "",
            viewType: Int,
            cancelTime: Int,
            timerToChangeStatus: Int,
            isRegenerate: Boolean = false
        ): SummarizeBottomSheet {
            // Logs the session id and regenerate flag for each new instance.
            Logger.log(
                "callRegenerateApi",
                "getInstance : $sessionId====$isRegenerate"
            )
            // Values travel in fragment arguments, which the framework restores when the fragment
            // is recreated, and onCreate reads them back with the same keys.
            return SummarizeBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("fileToSummarize", fileToSummarize)
                    putString("password", password)
                    putString("filePages", filePages)
                    putString("sessionId", sessionId)
                    putInt("viewType", viewType)
                    putInt("cancelTime", cancelTime)
                    putInt("timerToChangeStatus", timerToChangeStatus)
                    putBoolean("isRegenerate", isRegenerate)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model's client is made with the base URL set when it is first resolved, so the
        // URL is set and pdfModule reloaded before anything resolves the view model. Reloading
        // rebuilds the Koin definitions so they pick up the new SUMMARY_BASE_URL.
        val baseUrl = get<FilesRepository>().getRemoteAdSettings().summarize.baseUrl
        log("summary_test", " : bs==== $baseUrl")
        NetworkConfig.SUMMARY_BASE_URL = baseUrl
        reloadKoinModule(pdfModule)
        // getString returns null for a missing key, and calling toString on that null yields the
        // text "null" rather than an empty string.
        fileToSummarize = arguments?.getString("fileToSummarize").toString()
        password = arguments?.getString("password").toString()
        filePages = arguments?.getString("filePages").toString()
        sessionId = arguments?.getString("sessionId").toString()
        // getInt already returns 0 for a missing key; the elvis fallback applies only when
        // arguments itself is null.
        viewType = arguments?.getInt("viewType") ?: 0
        cancelTime = arguments?.getInt("cancelTime") ?: 0
        timerToChangeStatus = arguments?.getInt("timerToChangeStatus") ?: 0
        isRegenerate = arguments?.getBoolean("isRegenerate") ?: false
    }


    /**
     * Logs destruction together with the file size measured in bindViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        logEvent(
            AnalyticsEvent.SUMMARIZE_BS.underscore(AnalyticsEvent.DESTROYED),
            fileSize,
            FlowCategory.APPS_FLOW
        )
    }

    /**
     * Stops the text loop so no callback updates views after the sheet closes, then logs how long
     * the sheet was open.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        stopUpdatingText()
        Logger.log("LayoutBottomSheetSummarizingBinding", "called")
        logEvent(
            AnalyticsEvent.SUMMARIZE_BS.underscore(AnalyticsEvent.DISMISSED),
            requestedTime.toCalculateSeconds(),
            FlowCategory.APPS_FLOW
        )

    }

    /**
     * Installed on every resume, and only when the remote summarizeBs.show flag is off.
     */
    override fun onResume() {
        super.onResume()
        // Swallow the back key and only log it
        if (!chatViewModel.remoteConfig.summarizeBs.show) {
            dialog?.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    logEvent(
                        AnalyticsEvent.SUMMARIZE_BS.underscore(AnalyticsEvent.BACK_PRESSED),
                        "size:$fileSize",
                        FlowCategory.APPS_FLOW
                    )
                    // Prevent back press
                    true
                } else {
                    // Allow dialog to handle other keys
                    false
                }
            }
        }
    }


    override fun LayoutBottomSheetSummarizingBinding.bindListeners() {
        // The listener first receives Generic(true) from cancelConvert and then
        // SummarizeState.Cancel, in that order, with dismiss reached from both.
        ivCancel.setSmartClickListener {
            cancelConvert()
            logEvent(
                AnalyticsEvent.SUMMARIZE_BS.underscore(AnalyticsEvent.CANCEL_PAGES),
                filePages,
                FlowCategory.APPS_FLOW
            )
            logEvent(
                AnalyticsEvent.SUMMARIZE_BS.underscore(AnalyticsEvent.CANCEL_SIZE),
                fileSize,
                FlowCategory.APPS_FLOW
            )
            listener?.onBottomSheetCallback(SummarizeState.Cancel)
            dismiss()
        }
    }

    override fun LayoutBottomSheetSummarizingBinding.bindViews() {

        // Neither an outside touch nor the dialog's own cancel path can close the sheet, so only
        // the cancel button, a result or an alert action can end it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        logEvent(
            AnalyticsEvent.SUMMARIZE_BS.underscore(AnalyticsEvent.SHOWN),
            "type:$viewType",
            FlowCategory.APPS_FLOW
        )
        requestedTime = System.currentTimeMillis()
        // Measured once here from the file path given in arguments; a missing file gives length 0.
        fileSize = File(fileToSummarize).length().toKilobytes().toString()

        ivBgView.curveFromTop16sdp()

        (dialog as? BottomSheetDialog)?.let {
            val bottomSheet =
                it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                // Caps the sheet at 60% of the screen height; for example, a 2000 px tall screen
                // gives a maximum of 1200 px.
                behavior.maxHeight = (sheet.context.getScreenWidthHeight().second.toDouble() * 0.6).toInt()
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Expanded and non-hideable, so dragging cannot collapse or dismiss the sheet.
                behavior.isHideable = false
            }
        }
        // A regenerate is measured against the query count and the free-query limit, while a first
        // summary is measured against responseCount and the remote summarize timer value.
        responseCount = if (isRegenerate) chatViewModel.queryCount else chatViewModel.responseCount
        totalFreeHits =
            if (isRegenerate) chatViewModel.remoteConfig.summarize.freeQueriesCount else chatViewModel.remoteConfig.summarize.timer
        // Starts the request two seconds after the views are bound, during which the waiting text
        // is already running.
        delay(2000) {
            summarizeSelectedFile()
        }

        // The cancel button stays hidden until cancelTime seconds have passed; for example, 5
        // becomes 5000 ms.
        delay((cancelTime * 1000).toLong())
        {
            ivCancel.show()
        }

        // Only the status and facts modes start the handler loop. Any other viewType just shows
        // the static message. In that mode handler is never assigned, and stopUpdatingText skips
        // it.
        when (viewType) {
            // Status mode shows the rotating status line and hides the facts group.
            0 -> {
                clRandomMsg.show()
                grpFacts.hide()
                startUpdatingText(tvSummarizeDoc)
            }

            // Facts mode hides the status area and cycles titled facts instead.
            1 -> {
                clRandomMsg.hide()
                grpFacts.show()
                startUpdatingFactsText()
            }

            else -> {
                clRandomMsg.show()
                grpFacts.hide()
            }
        }
    }

    /**
     * Reads the native ad setting for this sheet and checks it with isAdEnabled before declaring
     * the ad callbacks.
     */
    override fun LayoutBottomSheetSummarizingBinding.loadAds() {
        val summarizeRequestNative = chatViewModel.remoteConfig.summarizeRequestNative
        val context = root.context
        isAdEnabled(context, chatViewModel.sharedPreferenceManager, summarizeRequestNative)

        // On load, the ad is kept on the view model and shown 300 ms later through showDisplayAd.
        val onDisplayAdLoaded: (DisplayAd?) -> Unit = { ad ->
            logEvent(
                AnalyticsEvent.SUMMARIZE_BS.underscore(AnalyticsEvent.DISPLAY_AD_SUCCESS),
                1,
                FlowCategory.APPS_FLOW
            )
            isAliveWeak { _ ->
                chatViewModel.displayAd = ad
                logEvent(
                    AnalyticsEvent.SUMMARIZE_BS.underscore(AnalyticsEvent.DISPLAY_AD_SHOWN),
                    1,
                    FlowCategory.APPS_FLOW
                )
                delay(300L) {
                    showDisplayAd()
                }
            }
        }
        // A failed load is only logged; the ad container is left unchanged.
        val onDisplayAdFailed: (DisplayAd?) -> Unit = {
            logEvent(
                AnalyticsEvent.SUMMARIZE_BS.underscore(AnalyticsEvent.DISPLAY_AD_FAILED),
                1,
                FlowCategory.APPS_FLOW
            )
        }
        // A click is only logged.
        val onDisplayAdClicked: (DisplayAd?) -> Unit = {
            logEvent(
                AnalyticsEvent.SUMMARIZE_BS.underscore(AnalyticsEvent.DISPLAY_AD_CLICKED),
                1,
                FlowCategory.APPS_FLOW
            )
        }
    }

    private fun LayoutBottomSheetSummarizingBinding.showDisplayAd() {
        // Ads appear only in portrait for users without premium; landscape or premium hides the
        // container.
        if (!isLandscape() && !chatViewModel.readPremiumStatus()) {
            val displayAd = chatViewModel.displayAd
            // With no stored ad, the method returns without hiding or showing the container.
            if (displayAd != null) {
                includedAdLayout.root.show()
                this@SummarizeBottomSheet.showDisplayAd(
                    displayAd,
                    includedAdLayout.root
                )
            }
            return
        }
        includedAdLayout.root.hide()
    }

    /**
     * Accepts only non-negative integer text. The isNotEmpty check is needed because isDigitsOnly
     * returns true for an empty string, and text like "-5" or "40%" is ignored.
     */
    fun setProgress(text: String) {
        if (TextUtils.isDigitsOnly(text) && text.isNotEmpty()) {
            Logger.log("uploading", "settxt----->$text")
            val progress = text.toInt()
            binding?.progressBar?.progress = progress
            binding?.tvCurrentProgress?.text = "$progress%"
            // The label changes only at exactly 0, 50 and 100; a value such as 49 keeps whatever
            // label was set before.
            when (progress) {
                0 -> binding?.tvProgressBar?.text = getString(StringResources.fetching_summary)
                50 -> binding?.tvProgressBar?.text = getString(StringResources.stay_with_us)
                100 -> binding?.tvProgressBar?.text = getString(StringResources.almost_done)
            }
        }

    }

    /**
     * Used when the free limit is reached, so the user gets the stored summary without a new
     * request.
     */
    private fun getSummaryFromLocalDb() {
        logEvent(
            AnalyticsEvent.SUMMARIZE_BS.underscore(AnalyticsEvent.LOCAL)
                .underscore(AnalyticsEvent.REQUESTED), 1, FlowCategory.APPS_FLOW
        )
        launchIO {
            // Runs on the IO dispatcher; the result is delivered on the main thread because it
            // touches the dialog.
            val data = chatViewModel.getSummary(fileToSummarize)
            withMain {
                (dialog as? BottomSheetDialog)?.apply {
                    // With no stored row, the delivered summary and session id are empty strings.
                    listener?.onBottomSheetCallback(getModel(data).let { SummarizeState.Operation(it.summary, it, password) })
                    dismiss()
                }
            }
        }
    }

    // A stored summary in the form a fresh response has: no FAQs and no message.
    private fun getModel(data: SummaryEntity?) = SummaryResponse(
        true, File(fileToSummarize).name, data?.summaryDoc.orEmpty(), emptyList(), data?.sessionId.orEmpty(), ""
    )

    /**
     * Keeps the server's session id when present; for example, an empty session_id with a
     * companion sessionId of "abc" becomes "abc".
     */
    private fun getModel(summary: SummaryResponse, sessionId: String) =
        if (summary.session_id.isEmpty()) summary.copy(session_id = sessionId) else summary

    /**
     * Timestamped now and keyed by the file path, with an empty trailing field.
     */
    private fun getSummaryEntity(data: SummaryResponse) =
        SummaryEntity(System.currentTimeMillis(), fileToSummarize, data.summary, data.session_id, "")

    private suspend fun addFaqsToDb(data: SummaryResponse) {
        // The summary and its FAQs hang on the file's chat row (their foreign key), so it goes first.
        chatViewModel.addChatDataToDb(ChatEntity(System.currentTimeMillis(), fileToSummarize))
        // The summary row is written before its FAQ rows.
        chatViewModel.addSummary(getSummaryEntity(data))
        // The counter is each FAQ's position in the response, so the first FAQ stores 0 and the
        // original order can be rebuilt.
        data.faqs.forEachIndexed { index, faq ->
            chatViewModel.addSummaryFaqsToDb(
                FaqsEntity(question = faq.question, answer = faq.answer, chatPath = fileToSummarize, counter = index.toLong())
            )
        }
    }

    /**
     * Called after the two-second delay, from the static entry and from the alert's Try Again
     * button, and it rechecks the limit each time.
     */
    private fun summarizeSelectedFile() {
        Logger.log(
            "LayoutBottomSheetSummarizingBinding",
            "summarizeSelectedFile$responseCount----totalFreeHits----$totalFreeHits--readPremiumStatus--${chatViewModel.readPremiumStatus()}"
        )
        isAlive {
            // For example, responseCount 3 with totalFreeHits 3 sends a non-premium user to the
            // local database, while a premium user, or a totalFreeHits of -1, always takes the
            // request branch.
            if (responseCount >= totalFreeHits &&
                totalFreeHits >= 0 &&
                !chatViewModel.readPremiumStatus()
            ) {
                getSummaryFromLocalDb()
            } else {
                launchDefault {
                    Logger.log("summarizeSelectedFile", "summarizeSelectedFile voices")
                    // The continuation receives the sheet and this coroutine's scope.
                    SummaryRequestContinuation(this@SummarizeBottomSheet)(this)
                }
            }
        }
    }

    /**
     * Only one collection runs at a time, because the previous summaryJob is cancelled before the
     * new one starts.
     */
    fun generateSummary(fileToSummarize: String, password: String, startTime: Long) {
        summaryJob?.cancel()
        summaryJob = launchDefault {
            Logger.log("fetchSummary", "generateSummary")
            withContext(Dispatchers.Main) {
                // Resets the bar to 0 with the fetching label before any server status arrives.
                setProgress("0")
            }

            logEvent(
                AnalyticsEvent.OVERALL.underscore(AnalyticsEvent.SUMMARIZE)
                    .underscore(AnalyticsEvent.REQUESTED),
                AnalyticsEvent.SUMMARIZE_BS,
                FlowCategory.APPS_FLOW
            )
            // If the fragment has no activity, the id becomes the text "null".
            val deviceId = activity?.getUniqueIdForUser(chatViewModel).toString()
            val isQueryEnable = chatViewModel.remoteConfig.summarize.isQueryEnable
            val isFaqs = chatViewModel.remoteConfig.summarize.generateFaqs
            // Each emitted value is mapped to a SummaryStatus and handled in order as it arrives.
            chatViewModel.fetchSummary(
                deviceId,
                fileToSummarize,
                password,
                isFaqs,
                isQueryEnable
            )
                .map { it.toSummaryStatus() }
                .collect { result ->
                    when (result) {
                        is SummaryStatus.Loading -> {
                            Logger.log("LayoutBottomSheetSummarizingBinding", "Loading")

                        }

                        is SummaryStatus.Success -> {

                            Logger.log("LayoutBottomSheetSummarizingBinding", "Success")
                            // A Success whose status flag is false is a server-side refusal, and
                            // its message selects the alert text.
                            if (!result.summary.status) {

                                logEvent(
                                    AnalyticsEvent.SUMMARIZE_BS.underscore(AnalyticsEvent.RESPONSE)
                                        .underscore(AnalyticsEvent.FAILED),
                                    startTime.toCalculateSeconds(),
                                    FlowCategory.APPS_FLOW
                                )
                                // Messages are matched case-insensitively and the first match
                                // wins; any other message gets the generic error text.
                                if (result.summary.message.contains("no summary generated", ignoreCase = true)) {
                                    withMain {
                                        showAlert(
                                            message = "Failed to generate summary. Please try again or try a different PDF."
                                        )
                                    }
                                } else if (result.summary.message.contains("File does not contain enough content to summarize", ignoreCase = true)) {
                                    withMain {
                                        showAlert(
                                            message = "The PDF does not contain enough content to summarize."
                                        )
                                    }
                                } else {
                                    withMain {
                                        showAlert(
                                            message = "There was an error generating the summary. Please try again."
                                        )
                                    }
                                }

                            } else {
                                // Saved before the sheet reports and closes: the screen it opens
                                // reads the summary, and closing the sheet cancels this request.
                                addFaqsToDb(result.summary)
                                withMain {
                                    // A regenerate comes here only when the server held no
                                    // summary for its session (SummaryStatusCollector), so the
                                    // fresh summary is delivered as a first one is.
                                    isResponseReceived = true
                                    // Shows 100% with the final label, then waits one second so
                                    // the user sees it before the sheet closes.
                                    setProgress("100")
                                    delay(1000L)
                                    (dialog as? BottomSheetDialog)?.apply {
                                        listener?.onBottomSheetCallback(
                                            getModel(
                                                result.summary,
                                                sessionId
                                            ).let { SummarizeState.Operation(it.summary, it, password) }
                                        )
                                        dismiss()
                                    }
                                }
                                logEvent(
                                    AnalyticsEvent.SUMMARIZE_BS.underscore(AnalyticsEvent.RESPONSE)
                                        .underscore(AnalyticsEvent.SUCCESS),
                                    AnalyticsEvent.SUMMARIZE_BS,
                                    FlowCategory.APPS_FLOW
                                )
                            }
                            // Runs for every Success, whether its status flag is true or false,
                            // except during a regenerate.
                            if (!isRegenerate) chatViewModel.incrementApiCallCount()
                            // stopUpdatingText runs after every Success result. It skips the
                            // handler if it was never set, which is the case for viewType values
                            // other than 0 and 1.
                            stopUpdatingText()
                        }

                        is SummaryStatus.Error -> {
                            Logger.log(
                                "LayoutBottomSheetSummarizingBinding",
                                "Error in file select ${result.message}"
                            )
                            // Stops the waiting text before the alert appears.
                            stopUpdatingText()

                            logEvent(
                                AnalyticsEvent.SUMMARIZE_BS.underscore(AnalyticsEvent.RESPONSE)
                                    .underscore(AnalyticsEvent.FAILED),
                                startTime.toCalculateSeconds(),
                                FlowCategory.APPS_FLOW
                            )
                            withMain {
                                showAlert()
                            }
                        }

                        is SummaryStatus.ErrorResponse -> {
                            Logger.log("LayoutBottomSheetSummarizingBinding", "Loading")
                            logEvent(
                                AnalyticsEvent.SUMMARIZE_BS.underscore(AnalyticsEvent.RESPONSE)
                                    .underscore(AnalyticsEvent.FAILED),
                                startTime.toCalculateSeconds(),
                                FlowCategory.APPS_FLOW
                            )
                            withMain {
                                // Shows the server's detail text, or the default message if that
                                // detail is null.
                                showAlert(result.error.detail)
                            }

                        }

                        is SummaryStatus.Progress -> {
                            Logger.log(
                                "LayoutBottomSheetSummarizingBinding",
                                "Progress " + result.progress
                            )
                            withMain {
                                // Progress strings that setProgress rejects leave the bar
                                // unchanged.
                                setProgress(result.progress)
                            }
                        }

                        is SummaryStatus.SignIn -> {
                            logEvent(
                                AnalyticsEvent.OVERALL.underscore(AnalyticsEvent.SUMMARIZE)
                                    .underscore(AnalyticsEvent.RESPONSE)
                                    .underscore(AnalyticsEvent.SIGN_REQUIRED),
                                startTime.toCalculateSeconds(),
                                FlowCategory.APPS_FLOW
                            )
                            withMain {
                                // The listener is told a sign-in is needed before the sheet
                                // closes, and the count is then cleared.
                                listener?.onBottomSheetCallback(SummarizeState.SignIn)
                                dismiss()
                                responseCount=0
                            }
                        }
                    }
                }
        }
    }

    /**
     * Try Again reruns summarizeSelectedFile, which rechecks the free limit; Not Now and
     * dismissing the alert both close the sheet.
     */
    private fun showAlert(message: String? = null) {
        showMsgDialog(
            title = "Failed",
            message = message ?: "Something went wrong, please try again",
            positiveButtonText = "Try Again",
            onPositiveButtonClick = {
                summarizeSelectedFile()
            },
            negativeButtonText = "Not Now",
            isDelay15Seconds = false,
            onNegativeButtonClick = {
                dismiss()
            },
            onDismissListener = {
                dismiss()
            }
        )
    }


    /**
     * Safe to call repeatedly and before any loop has started, because the handler is touched only
     * when it has been assigned.
     */
    fun stopUpdatingText() {
        isWaiting = false
        // Passing null removes every pending callback and message on this handler, not only the
        // text runnable.
        if (::handler.isInitialized) handler.removeCallbacksAndMessages(null)
    }

    private fun startUpdatingText(text: AppCompatTextView) {
        // Runs on the main looper, so the runnable may update views directly.
        handler = Handler(Looper.getMainLooper())

        val docTypes = listOf(
            "Analyzing your document for key insights",
            "Breaking down the content for quick review",
            "Scanning for the most relevant highlights",
            "Generating a concise summary of your document",
            "Simplifying the Document for a better understanding",
            "Creating a digest of your document's key point",
            "Simplifying the document for quicker insights",
            "Generating Suggested Document"
        )

        var index = 0
        handler.post(object : Runnable {
            override fun run() {
                if (isWaiting) {
                    text.text = docTypes[index]
                    // Wraps with modulo, so with 8 messages the ninth tick shows the first again.
                    index = (index + 1) % docTypes.size
                    // The runnable reposts itself, so the loop continues until isWaiting is false
                    // or the callbacks are removed.
                    handler.postDelayed(this, (timerToChangeStatus * 1000).toLong())
                }
            }
        })
    }

    private fun startUpdatingFactsText() {
        // This replaces any handler created earlier, but bindViews starts only one loop per sheet.
        handler = Handler(Looper.getMainLooper())

        val messages = getRandomMessages()
        var index = 0
        handler.post(object : Runnable {
            override fun run() {
                if (isWaiting) {
                    // Uses the nullable binding, so a tick after the view is gone sets nothing.
                    binding?.tvYouKnow?.text = messages[index].title
                    binding?.tvMsg?.text = messages[index].message
                    index = (index + 1) % messages.size
                    handler.postDelayed(this, (timerToChangeStatus * 1000).toLong())
                }
            }
        })
    }

    /**
     * Reports a generic cancelled state and closes the sheet.
     */
    private fun cancelConvert() {
        job?.cancel()
        job = null
        listener?.onBottomSheetCallback(SummarizeState.Generic(true))
        dismiss()
    }

    /**
     * Any exception is only printed, so onCreate continues with whichever definitions remain
     * loaded.
     */
    private fun reloadKoinModule(module: Module) {
        try {
            // Unload the existing module
            unloadKoinModules(module)

            // Load the same module again
            loadKoinModules(module)

            // Log a success message
            println("${module::class.java.simpleName} Module Reloaded")
        } catch (e: Exception) {
            // Log error message if any exception occurs
            println("Error Reloading Module: ${e.message}")
        }
    }
}
