/*
 * Runs the PDF summarize flow in a bottom sheet. It reads a file URI from the arguments and looks
 * for a stored summary under that file's name. If one exists, it is handed straight to the
 * listener. If not, a new request starts only while free uses remain or the user is premium, and
 * otherwise an upgrade dialog appears. fetchSummary shows a banner ad and then collects the view
 * model's summarize flow into SummaryStatusCollector. On success the collector stores the summary,
 * chat entry and FAQs, counts a free use, reports Operation and then Cancel to the listener, and
 * dismisses. The companion fields fileToSummarize and filePages are written here and read later by
 * the collector, so they must be set before results arrive.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.LayoutInflater
import android.view.View.VISIBLE
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.observer.Logger
import com.network.NetworkResponse
import com.network.ResponseStatus
import com.network.SummaryResponse
import com.brateRen.core.base.BaseBottomSheetNewVersion
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.AdsUtils.isAlive
import com.brateRen.core.utils.AdsUtils.logEvent
import app.res.StringResources
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.FaqsEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import app.ui.binding.LayoutBottomSheetSummarizingBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchOnResume
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.ChatViewViewModel

@Suppress("DEPRECATION")
class SummarizeBottomSheet :
    BaseBottomSheetNewVersion<LayoutBottomSheetSummarizingBinding>(LayoutBottomSheetSummarizingBinding::inflate) {

    /**
     * These fields are shared by every instance. Each call to fetchSummary overwrites
     * fileToSummarize for all sheets, and the collector and addFaqsToDb read it at the time they
     * save.
     */
    companion object {
        var fileToSummarize: String = ""
        var filePages: String = ""

        /**
         * Returns a sheet with no arguments. setupUI only acts when arguments exist, so the caller
         * sets fileUri, pages and, if needed, pdfPassword before showing it.
         */
        fun getInstance(): SummarizeBottomSheet {
            return SummarizeBottomSheet()
        }
    }

    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Counts the summaries already used for free. It is loaded from the view model in setupUI,
     * compared with totalFreeHits before each request, and raised after a successful response only
     * for non-premium users.
     */
    private var responseCount: Int = 0

    lateinit var chatViewModel: ChatViewViewModel

    /**
     * Reset to false at the start of each fetchSummary and set to true by the first emission the
     * collector receives, whatever its status.
     */
    private var isResponseReceived = false

    override fun setupUI() {
        binding?.apply {
            sharedPreferences = requireActivity().getPreferences(Context.MODE_PRIVATE)
            chatViewModel =
                ViewModelProvider(requireActivity())[ChatViewViewModel::class.java]
            // Must be read before the check below, which compares this count with totalFreeHits to
            // decide between fetching and showing the limit dialog.
            responseCount = chatViewModel.readResponseCount()

            arguments?.run {
                // Bundle.getInt returns 0 when "pages" is missing, so filePages becomes "0". The
                // value goes both to the companion, for the collector's analytics, and to the view
                // model.
                getInt("pages").let {
                    filePages = it.toString()
                    chatViewModel.filePages = it.toString()
                }
            }

            arguments?.apply {
                // Everything in this let block needs a fileUri argument. The cancel listener
                // further down sits outside it, so it is attached whenever arguments exist, even
                // without a fileUri.
                getString(StringKeys.fileUri)?.let { fileUri ->
                    chatViewModel.selectedPdfUri = fileUri.toUri()

                    logEvent(
                        AnalyticsEvent.SHOW,
                        AnalyticsEvent.SUMMARIZE_BS
                    )
                    logEvent(
                        AnalyticsEvent.SHOW_PAGES,
                        filePages
                    )
                    logEvent(
                        AnalyticsEvent.SHOW_SIZES,
                        fileSize
                    )

                    // Waits until the sheet is resumed and then works on IO. A URI with no path
                    // gives File(""), whose name is empty, and that empty name becomes the lookup
                    // key.
                    launchOnResume(Dispatchers.IO) {
                        val file = File(fileUri.toUri().path ?: "")

                        // The stored summary is keyed by the bare file name with no folder, which
                        // is the same key fetchSummary writes into fileToSummarize.
                        val summaryData = chatViewModel.getSummary(file.name)

                        // Example: with totalFreeHits 3, a count of 2 fetches a summary and a
                        // count of 3 shows the dialog, unless readPremiumStatus is true.
                        // fetchSummary is switched to main because it changes view text.
                        if (summaryData == null) {
                            if (responseCount < totalFreeHits ||
                                chatViewModel.readPremiumStatus()
                            ) launchMain { fetchSummary() }
                            else displayLimitReachedDialog()

                        } else {
                            // isRunning makes the stored summary be delivered once. It is set true
                            // below and reset by the cancel button or the dialog close button.
                            if (!isRunning) {

                                dismiss()

                                // Builds a SummaryResponse for the stored summary with an empty
                                // FAQ list and a blank message, so the listener receives the same
                                // shape as a live result.
                                listener?.onBottomSheetCallback(
                                    SummarizeState.Operation(
                                        summaryData.summaryDoc,
                                        hasData = SummaryResponse(
                                            success = true,
                                            filename = summaryData.fileName,
                                            summary = summaryData.summaryDoc,
                                            faqs = emptyList(),
                                            session_id = summaryData.sessionId,
                                            message = ""
                                        ), password
                                    )
                                )

                                // Cancel follows Operation here, in the same order the live
                                // success path uses.
                                listener?.onBottomSheetCallback(
                                    SummarizeState.Cancel
                                )

                                logEvent(
                                    AnalyticsEvent.CACHED,
                                    AnalyticsEvent.SUMMARIZE_BS
                                )
                                isRunning = true
                            }
                        }
                    }
                }

                // Clearing isRunning lets a later opening of this sheet hand a stored summary to
                // the listener again.
                tvCancelBtn.setOnClickAction {
                    launchMain {
                        if (isRunning) isRunning = false
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Shows the upgrade dialog after the banner-ad step. Any dialog already showing is dismissed
     * first, so only one stays on screen.
     */
    private fun displayLimitReachedDialog() {

        requireActivity().showBannerAdAndProceedWithAction {
            context?.let { context ->
                if (dialog != null) if (dialog!!.isShowing) dialog!!.dismiss()
                dialog = AlertDialog.Builder(context).create()
                dialog?.apply {
                    // The dialog can't be cancelled by back or by an outside touch. It closes only
                    // through the close icon or the premium button.
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    setContentView(
                        LayoutOptionToUpgradeBinding.inflate(LayoutInflater.from(context)).apply {
                            ivDialogClose.visibility = VISIBLE
                            // Closing the dialog also dismisses the sheet and clears isRunning, so
                            // no summary request is made.
                            ivDialogClose.setOnClickAction {
                                dialog?.dismiss()
                                dismiss()
                                isRunning = false

                            }
                            btnGoPremium.setOnClickAction {
                                logEvent(
                                    AnalyticsEvent.GO_PREMIUM,
                                    AnalyticsEvent.SUMMARIZE_BS
                                )
                                // The three plans differ only in the FAQ count they set: 20, 50 or
                                // 100. Each one marks the user premium, starts fetchSummary if an
                                // activity is attached and saves the premium preference. Any other
                                // product id changes nothing.
                                openPremium(onItemClick = {
                                    when (it?.productId) {

                                        AppSubscriptions.BASIC_SUB -> {
                                            chatViewModel.setPremiumStatus(true)
                                            chatViewModel.setFaqCount(20)
                                            activity?.run {
                                                // fetchSummary runs after setPremiumStatus(true), so
                                                // it starts while premium status is already set.
                                                fetchSummary()
                                                chatViewModel.setPrefsPremium(true)
                                                logEvent(AnalyticsEvent.UPGRADE_TO_AI_PREMIUM, FlowCategory.APPS_FLOW)
                                            }
                                        }

                                        AppSubscriptions.PRO_SUB -> {
                                            chatViewModel.setPremiumStatus(true)
                                            chatViewModel.setFaqCount(50)
                                            activity?.run {
                                                fetchSummary()
                                                chatViewModel.setPrefsPremium(true)
                                                logEvent(AnalyticsEvent.UPGRADE_TO_AI_PREMIUM, FlowCategory.APPS_FLOW)
                                            }
                                        }

                                        AppSubscriptions.PREMIUM_SUB -> {
                                            chatViewModel.setPremiumStatus(true)
                                            chatViewModel.setFaqCount(100)
                                            activity?.run {
                                                fetchSummary()
                                                chatViewModel.setPrefsPremium(true)
                                                logEvent(AnalyticsEvent.UPGRADE_TO_AI_PREMIUM, FlowCategory.APPS_FLOW)
                                            }
                                        }

                                        else -> {}
                                    }
                                })
                                // The dialog is dismissed after openPremium is called, while the
                                // sheet stays open to show upload progress if a purchase starts
                                // fetchSummary.
                                dialog?.dismiss()
                            }
                        }.root
                    )
                    // A transparent window background lets the inflated layout's own shape and
                    // edges show.
                    window?.setBackgroundDrawableResource(android.R.color.transparent)
                    show()
                }
            }
        }
    }

    /**
     * Starts one summarize request for the fileUri argument and does nothing without one. The
     * order is: set the uploading text, record the start time and file name, show the banner ad,
     * then collect the flow on IO.
     */
    private fun fetchSummary() {
        isResponseReceived = false

        arguments?.apply {
            getString(StringKeys.fileUri)?.let { filePath ->
                logEvent(AnalyticsEvent.STARTED, AnalyticsEvent.SUMMARIZE)
                logEvent(AdsUtils.underscore(AnalyticsEvent.OVERALL, AnalyticsEvent.SUMMARIZE),
                    AnalyticsEvent.STARTED, FlowCategory.APPS_FLOW)
                setUploadingText()

                // startTime is passed to the collector, which divides the elapsed milliseconds by
                // 1000 for the success and failure events.
                val startTime = System.currentTimeMillis()

                val file = File(filePath.toUri().path ?: "")
                // The name saved here is the one the collector later uses to look up, insert or
                // update the summary and its FAQs.
                fileToSummarize = file.name

                val password = arguments?.getString(StringKeys.pdfPassword).toString()

                logEvent(
                    AnalyticsEvent.START,
                    AnalyticsEvent.SUMMARIZE_BS
                )
                logEvent(
                    AnalyticsEvent.START_PAGES,
                    filePages
                )
                logEvent(
                    AnalyticsEvent.START_SIZES,
                    fileSize
                )
                // The request starts only inside the ad callback. Every emission of the summarize
                // flow is handed to a new SummaryStatusCollector bound to this sheet and this
                // password.
                mainScope.launch {
                    activity?.run {
                        requireActivity().showBannerAdAndProceedWithActionSuspended({
                            lifecycleScope.launchIO {

                                chatViewModel.summarizePdfFile(
                                    filesPath = filePath, password = password
                                ).collect(SummaryStatusCollector(
                                    this@SummarizeBottomSheet, startTime, password)
                                )

                            }

                        })
                    }
                }

            }
        }
    }

    // Stores the FAQs of a summary, numbered by their position in the response.
    fun addFaqsToDb(data: SummaryResponse) {
        // Inserts one row per FAQ on IO, numbered in response order, so three FAQs get ids 0, 1
        // and 2. An empty list inserts nothing, and sessionId is left blank.
        launchIO {
            var id = 0
            for (faq in data.faqs) {
                val faqsEntity = FaqsEntity(
                    faqQuestion = faq.question,
                    faqAnswer = faq.answer,
                    fileName = fileToSummarize,
                    faqId = id,
                    sessionId = ""
                )
                chatViewModel.addSummaryFaqsToDb(faqsEntity)
                id++
            }
        }
    }

    /**
     * Sets the progress label to the uploading text before the request starts. Later UPLOADING
     * emissions replace it.
     */
    private fun setUploadingText() {
        binding?.tvProgressBar?.text = getString(StringResources.uploading)
    }

    /**
     * sheet refers to the same outer instance the inner class already reaches. The code uses both
     * paths: DB and progress calls go through sheet, while the listener, counters and dismiss are
     * used directly.
     */
    private inner class SummaryStatusCollector(
        private val sheet: SummarizeBottomSheet, private val startTime: Long, private val password: String
    ) : FlowCollector<NetworkResponse<SummaryResponse>> {
        override suspend fun emit(value: NetworkResponse<SummaryResponse>) {
            // Every status, LOADING included, first marks a response as received and stops the
            // progress text updates before its own branch runs.
            isAlive {
                sheet.isResponseReceived = true
                sheet.stopUpdatingText()

                when (value.status) {
                    // The server message becomes the progress text. It is set on the main thread
                    // because it changes a view.
                    ResponseStatus.UPLOADING -> {
                        launchMain {
                            value.message?.let { sheet.setProgress(it) }
                        }
                    }

                    ResponseStatus.SUCCESS -> {
                        Logger.log("fetchSummary", "success")
                        // Whole seconds, rounded down, so 4500 ms is logged as "4".
                        val totalTime = (System.currentTimeMillis() - startTime) / 1000
                        logEvent(AdsUtils.underscore(
                            AdsUtils.underscore(AnalyticsEvent.OVERALL, AnalyticsEvent.SUMMARIZE),
                                AnalyticsEvent.SUCCESS), AnalyticsEvent.SUMMARIZE_BS, FlowCategory.APPS_FLOW)
                        logEvent(
                            AdsUtils.underscore(AnalyticsEvent.SUMMARIZE_BS, AnalyticsEvent.SUCCESS),
                            totalTime.toString(),
                            FlowCategory.APPS_FLOW
                        )
                        logEvent(
                            AdsUtils.underscore(AnalyticsEvent.SUMMARIZE_BS, AnalyticsEvent.SUCCESS_PAGES),
                            filePages, FlowCategory.APPS_FLOW
                        )
                        logEvent(
                            AdsUtils.underscore(AnalyticsEvent.SUMMARIZE_BS, AnalyticsEvent.SUCCESS_SIZES),
                            fileSize, FlowCategory.APPS_FLOW
                        )

                        // The stored summary is written only when is_summary_generated is true.
                        // The free-use count and the listener callbacks below run either way once
                        // the sheet is resumed.
                        launchOnResume {
                            if (value.data?.is_summary_generated == true) launchIO {
                                // If no summary is stored for this name, a chat entry, the summary
                                // and its FAQs are inserted. If one exists, only its summaryDoc is
                                // replaced and no FAQs are added.
                                when (val summaryData = sheet.chatViewModel.getSummary(fileToSummarize)) {
                                    null -> {
                                        Logger.log("flowDb", "else")
                                        sheet.chatViewModel.addChatDataToDb(
                                            ChatEntity(
                                                timestamp = System.currentTimeMillis(),
                                                fileToSummarize
                                            )
                                        )

                                        sheet.chatViewModel.addSummary(
                                            SummaryEntity(
                                                System.currentTimeMillis(), fileToSummarize,
                                                value.data?.summary.toString(),
                                                value.data?.session_id.toString(),
                                                ""
                                            )
                                        )

                                        value.data?.let { sheet.addFaqsToDb(it) }
                                    }

                                    else -> {
                                        Logger.log("flowDb", "else")
                                        summaryData.summaryDoc = value.data?.summary.toString()
                                        sheet.chatViewModel.updateSummaryInDb(summaryData)
                                    }
                                }
                            }

                            // Only non-premium users under the limit are counted. For example,
                            // with totalFreeHits 3, a count of 1 becomes 2 and is saved through
                            // the view model.
                            if (responseCount < totalFreeHits && !sheet.chatViewModel.readPremiumStatus()) {
                                responseCount++
                                sheet.chatViewModel.setResponseCount(responseCount)
                            }

                            // The listener receives Operation with the full response, then Cancel,
                            // and then the sheet dismisses itself.
                            value.data?.let { data ->
                                Log.e("SummarizeBsEvents", "== ${data.summary}")
                                listener?.onBottomSheetCallback(
                                    SummarizeState.Operation(
                                        data.summary.toString(), hasData = data, password
                                    )
                                )
                            }

                            listener?.onBottomSheetCallback(SummarizeState.Cancel)
                            dismiss()
                        }
                    }

                    ResponseStatus.ERROR -> {
                        // Failures log the elapsed seconds, page count, size and server message
                        // under FAILED events, mirroring the success branch.
                        val totalTime = (System.currentTimeMillis() - startTime) / 1000
                        logEvent(AdsUtils.underscore(
                            AdsUtils.underscore(AnalyticsEvent.OVERALL, AnalyticsEvent.SUMMARIZE),
                                AnalyticsEvent.FAILED), AnalyticsEvent.SUMMARIZE_BS, FlowCategory.APPS_FLOW)
                        logEvent(
                            AdsUtils.underscore(AnalyticsEvent.SUMMARIZE_BS, AnalyticsEvent.FAILED),
                            totalTime.toString(),
                            FlowCategory.APPS_FLOW
                        )
                        logEvent(
                            AdsUtils.underscore(AnalyticsEvent.SUMMARIZE_BS, AnalyticsEvent.FAILED_PAGES),
                            filePages, FlowCategory.APPS_FLOW
                        )
                        logEvent(
                            AdsUtils.underscore(AnalyticsEvent.SUMMARIZE_BS, AnalyticsEvent.FAILED_SIZES),
                            fileSize, FlowCategory.APPS_FLOW
                        )
                        logEvent(
                            AdsUtils.underscore(AnalyticsEvent.SUMMARIZE_BS, AnalyticsEvent.ERROR_IN_SUMMARY),
                            value.message.toString(), FlowCategory.APPS_FLOW
                        )
                        // An error shows a toast, sends Cancel and dismisses. It counts no free
                        // use and saves nothing.
                        launchOnResume {
                            Logger.log("fetchSummary", "error2")

                            activity?.run {
                                customErrorToast(this@run, StringResources.errsummary)
                            }

                            listener?.onBottomSheetCallback(SummarizeState.Cancel)
                            dismiss()
                        }
                    }

                    // LOADING does nothing beyond the shared steps above.
                    ResponseStatus.LOADING -> {}
                }
            }
        }
    }

}
