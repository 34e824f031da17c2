/*
 * Extends the chat screen with the members and static entry points that its helper classes call.
 * Each companion function takes the activity as its first argument and forwards to one member, so
 * click, state, ad and result callbacks all reach the chat through one place. A summary can be
 * asked for in two ways: the no-argument generateSummary logs the event and opens the summarizing
 * sheet, while the three-argument one collects the view model's summary flow directly.
 * responseReceived is shared between the summary results and the waiting timer: onQueryResult and
 * ResultCollector.onText set it, and onTimerElapsed ends the pending request only while it is
 * still false.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import ads.DisplayAd
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.ui.binding.QnaBinding
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import androidx.activity.result.ActivityResult
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.network.FaqsModel
import com.network.NetworkResponse
import com.network.QueryResponse
import com.network.SummaryResponse
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getUniqueIdForUser
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import java.io.File
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard

/**
 * The assistant form of the summary and chat screen: the same chat over a PDF as ChatAiActivity,
 * opened through AiAssistantIntentHandler when remote config does not ask for the summary sheet
 * first, so the summary is generated here. Its helpers reach the chat through the members below.
 */
class AiAssistantActivity : ChatAiActivity() {

    /**
     * The file summarized and asked about.
     */
    val fileToSummarize: String get() = mIntentData.filePath

    /**
     * Set once a summary response has arrived, so the waiting timer does not report a timeout.
     */
    var responseReceived = false

    /** Whether this answer regenerates an earlier one: the chat screen's [regenerate] flag. */
    val isRegenerate: Boolean get() = regenerate

    /**
     * Page count and size of the file, as the analytics events report them.
     */
    val filePages: String get() = (mIntentData.pages ?: 0).toString()
    /**
     * Reads the length from disk on every access; a missing file gives 0, as File.length does.
     */
    val fileSize: String get() = File(mIntentData.filePath).length().toString()

    /**
     * A summary is asked for the file in the summarizing sheet, which reports back to this screen.
     */
    fun generateSummary() {
        // The event is logged with a count of 1 each time, before the sheet opens.
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.AI_ASSISTANT, AnalyticsEvent.SUMMARIZE), 1, FlowCategory.APPS_FLOW
        )
        // The sheet does the request itself and reports its text back through
        // SummaryFlow.ResultCollector.
        openBottomSheet()
    }

    /**
     * Asks the server for a fresh summary of the file; SummaryStatusCollector shows what comes back.
     */
    fun generateSummary(fileToSummarize: String, password: String?, startTime: Long) {
        // Both the request and its collection run on the IO side, so this call returns at once; a
        // null password is sent as an empty string.
        launchIO {
            // The same order the summarizing sheet asks in: user, file, password, FAQs, queries.
            chatViewModel.fetchSummary(
                getUniqueIdForUser(chatViewModel), fileToSummarize, password.orEmpty(),
                chatViewModel.remoteConfig.summarize.generateFaqs, chatViewModel.remoteConfig.summarize.isQueryEnable
            ).collect(SummaryStatusCollector(this@AiAssistantActivity, startTime, fileToSummarize))
        }
    }

    /**
     * Both FAQ helpers store through saveFaqsCoroutine; fetchAndSaveFaqs does nothing when the
     * response is null.
     */
    suspend fun addFaqsToDb(data: SummaryResponse) = saveFaqsCoroutine(this, data)

    suspend fun fetchAndSaveFaqs(fileToSummarize: String, data: SummaryResponse?) {
        data?.let { saveFaqsCoroutine(this, it) }
    }

    companion object {
        private const val TAG = "AiAssistantActivity"

        // ---- factories ----

        @JvmStatic
        fun createBinding(activity: AiAssistantActivity): QnaBinding = QnaBinding.inflate(LayoutInflater.from(activity))

        /**
         * The factories hand out the activity's own view model and adapter rather than new ones,
         * so every helper works on the screen's shared state.
         */
        @JvmStatic
        fun createViewModel(activity: AiAssistantActivity): ChatViewModel = activity.chatViewModel

        @JvmStatic
        fun createAdapter(activity: AiAssistantActivity): Any = activity.adapterSummarize

        // ---- views ----

        @JvmStatic
        fun onBackClick(activity: AiAssistantActivity, view: View): Any = activity.onBackClick(view)

        @JvmStatic
        fun onPremiumClick(activity: AiAssistantActivity, view: View): Any = activity.onPremiumClick(view)

        /**
         * The upgrade button takes the same path as the premium button.
         */
        @JvmStatic
        fun onUpgradeClick(activity: AiAssistantActivity, view: View): Any = activity.onPremiumClick(view)

        @JvmStatic
        fun onSendClick(activity: AiAssistantActivity, view: View): Any = activity.onSendClick(view)

        @JvmStatic
        fun onScrollDownClick(activity: AiAssistantActivity, view: View): Any = activity.onScrollDownClick(view)

        @JvmStatic
        fun onMenuClick(activity: AiAssistantActivity, view: View): Any = activity.onMenuClick(view)

        /**
         * Opening the pop-up menu reuses the menu click handler, and binding listeners reuses the
         * send click.
         */
        @JvmStatic
        fun forwardShowPopUpMenu(activity: AiAssistantActivity, view: View): Any = activity.onMenuClick(view)

        @JvmStatic
        fun forwardBindListeners(activity: AiAssistantActivity, view: View): Any = activity.onSendClick(view)

        @JvmStatic
        fun onBindListenersClick(activity: AiAssistantActivity, view: View): Any {
            // Only hides the keyboard of the clicked view; the activity itself is not touched.
            view.hideKeyboard()
            return Unit
        }

        @JvmStatic
        fun onMicClick(activity: AiAssistantActivity, view: View): Any {
            // The mic button only moves focus to the query field; no speech input is started from
            // here.
            activity.binding.etQuery.requestFocus()
            return Unit
        }

        @JvmStatic
        fun onStopClick(activity: AiAssistantActivity, view: View): Any = activity.stopTTS()

        @JvmStatic
        fun onClearClick(activity: AiAssistantActivity, view: View): Any {
            // Empties the query field in place; a null text leaves nothing to clear.
            activity.binding.etQuery.text?.clear()
            return Unit
        }

        @JvmStatic
        fun onCloseClick(activity: AiAssistantActivity, view: View): Any {
            activity.finish()
            return Unit
        }

        /**
         * A new chat drops the stored chat of the file; the screen starts again from its summary.
         */
        @JvmStatic
        fun onNewChatClick(activity: AiAssistantActivity, view: View): Any {
            // The clear is awaited before recreate, so the new instance finds no stored chat; the
            // coroutine belongs to this instance's lifecycle scope.
            activity.lifecycleScope.launch {
                activity.clearChatDataCoroutine()
                activity.recreate()
            }
            return Unit
        }

        @JvmStatic
        fun onSummarizeClick(activity: AiAssistantActivity, view: View): Any = activity.delayedSummary()

        @JvmStatic
        fun onRetryClick(activity: AiAssistantActivity, view: View): Any = activity.regenerateResponse()

        // ---- state ----

        @JvmStatic
        fun onPremiumStatusChanged(activity: AiAssistantActivity, isPremium: Boolean): Any {
            // Only hides the ad when premium; turning premium off does not bring the ad back from
            // here.
            if (isPremium) activity.binding.includedAdLayout.root.hide()
            return Unit
        }

        @JvmStatic
        fun onSpeakStateChanged(activity: AiAssistantActivity, speaking: Boolean): Any {
            // true starts speaking the response and false stops the engine.
            if (speaking) activity.textToSpeech() else activity.stopTTS()
            return Unit
        }

        @JvmStatic
        fun checkInternetCallback(activity: AiAssistantActivity, connected: Boolean?): Any {
            // Only a definite false ends the request in progress; a null connection state leaves
            // it running.
            if (connected == false) activity.clearResponseInProgress()
            return Unit
        }

        @JvmStatic
        fun onKeyboardVisibilityChanged(activity: AiAssistantActivity, visible: Boolean): Any {
            // The flag is stored in both cases, but the placeholder is hidden only when the
            // keyboard appears.
            activity.isKeyboardVisible = visible
            if (visible) activity.binding.noSummaryPlaceholder.root.hide()
            return Unit
        }

        @JvmStatic
        fun onResponseLoadingChanged(activity: AiAssistantActivity, loading: Boolean): Any {
            activity.isResponseInProgress = loading
            return Unit
        }

        /**
         * A submitted feedback changes nothing on this screen; the Unit answer only satisfies the
         * callback type.
         */
        @JvmStatic
        fun onFeedbackSubmitted(activity: AiAssistantActivity, submitted: Boolean): Any = Unit

        @JvmStatic
        fun onRewardAdResult(activity: AiAssistantActivity, rewarded: Boolean): Any {
            // A granted reward retries sending, with the root view passed in place of a clicked
            // view; no reward does nothing.
            if (rewarded) activity.onSendClick(activity.binding.root)
            return Unit
        }

        @JvmStatic
        fun onDialogResult(activity: AiAssistantActivity, confirmed: Boolean): Any {
            // Only a confirmed dialog opens the premium screen.
            if (confirmed) activity.openPremiumScreen()
            return Unit
        }

        @JvmStatic
        fun openFeedBackSheetCallback(activity: AiAssistantActivity, answers: Map<*, *>): Any = Unit

        @JvmStatic
        fun forwardUpdateLayout(activity: AiAssistantActivity, isPremium: Boolean): Any =
            onPremiumStatusChanged(activity, isPremium)

        @JvmStatic
        fun onAdClosed(activity: AiAssistantActivity, shown: Boolean): Any = Unit

        @JvmStatic
        fun onNativeAdLoaded(activity: AiAssistantActivity, ad: DisplayAd): Any {
            // The loaded ad is kept on the view model, where the screen's views read it.
            activity.chatViewModel.setDisplayAd(ad)
            return Unit
        }

        @JvmStatic
        fun onQueryResult(activity: AiAssistantActivity, startTime: Long, result: Any?): Any {
            // Any query result, even null, counts as a response, so the waiting timer will not end
            // the request.
            activity.responseReceived = true
            return Unit
        }

        @JvmStatic
        fun onAdShown(activity: AiAssistantActivity, startTime: Long, ad: DisplayAd): Any {
            activity.binding.includedAdLayout.root.show()
            return Unit
        }

        /**
         * The waiting time is up: without a response the placeholder goes and the request ends.
         */
        @JvmStatic
        fun onTimerElapsed(activity: AiAssistantActivity, startTime: Long): Any {
            // Example: a result set responseReceived at 4 s, so when the timer fires later nothing
            // happens; with no result by then, the in-progress state is cleared.
            if (!activity.responseReceived) activity.clearResponseInProgress()
            return Unit
        }

        @JvmStatic
        fun forwardOnBackPress(activity: AiAssistantActivity, startTime: Long): Any = activity.onBackPress()

        @JvmStatic
        fun onTtsInit(activity: AiAssistantActivity, status: Int) {
            // The progress listener is attached only when the engine started; after a failed start
            // nothing is attached, and no onDone step is ever posted.
            if (status == TextToSpeech.SUCCESS) {
                activity.tts?.setOnUtteranceProgressListener(AiAssistantTtsProgressListener(activity))
            }
        }

        /**
         * Ad load results go to the base chat screen's shared handler, with the same start time
         * and details.
         */
        @JvmStatic
        fun onAdLoaded(activity: AiAssistantActivity, startTime: Long, details: RemoteAdDetails, ad: Any?): Any =
            ChatAiActivity.onLoadAdsResult(activity, startTime, details, ad)

        /** The reader opened from the chat has closed; the chat shows what it holds again. */
        @JvmStatic
        fun onReaderLauncherResult(activity: AiAssistantActivity, result: ActivityResult) = activity.updateViews()

        // Callbacks the screen passes that do nothing with their answer.
        @JvmStatic fun assistantActionResult(): Any = Unit
        @JvmStatic fun assistantCallbackResult(): Any = Unit
        @JvmStatic fun feedbackSheetRemoteCallback(): Any = Unit

        /**
         * A typed query's network response is shown through the activity's own view code.
         */
        @JvmStatic
        fun handleNetworkResponse(response: NetworkResponse<QueryResponse?>, activity: AiAssistantActivity) =
            activity.setQueryDataOnView(response)

        /**
         * The chosen FAQ is put into the chat with 0 as the second argument.
         */
        @JvmStatic
        fun forwardSetSuggestionToText(activity: AiAssistantActivity, faq: FaqsModel) =
            activity.setSuggestionToText(faq, 0)

        // ---- posted steps ----

        @JvmStatic
        fun resetResponseInProgress(activity: AiAssistantActivity) = activity.clearResponseInProgress()

        @JvmStatic
        fun scrollToBottom(activity: AiAssistantActivity) = activity.scrollToLastPosition()

        @JvmStatic
        fun updateViews2(activity: AiAssistantActivity) = activity.updateViews()

        /**
         * Only scrolls the chat to its last item.
         */
        @JvmStatic
        fun forwardSetQueryDataOnView(activity: AiAssistantActivity) = activity.scrollToLastPosition()

        @JvmStatic
        fun hideLoading(activity: AiAssistantActivity) = activity.binding.includedProgressLayout.progressParent.hide()
    }

    /**
     * The nested objects give each posted step a fixed static entry point, and each one forwards a
     * single call on the activity.
     */
    object QueryFlow {
        object Collector {
            object Emitter {
                @JvmStatic
                fun post(activity: AiAssistantActivity) = activity.scrollToLastPosition()
            }
        }
    }

    /**
     * The delayed summary ends in the sheet-opening generateSummary, not in the direct server
     * request.
     */
    object DelayedSummary {
        @JvmStatic
        fun runGenerateSummary(activity: AiAssistantActivity) = activity.generateSummary()
    }

    /**
     * Loads the saved questions and answers of the file from the local database into the chat.
     */
    object FetchSummaryResultCoroutine {
        @JvmStatic
        fun loadQnAnsFromLocalDb(activity: AiAssistantActivity) = activity.getQnAnsFromlocalDb()
    }

    object PostResponseTask {
        @JvmStatic
        fun execute(activity: AiAssistantActivity) {
            // The in-progress state is cleared first, and the scroll to the last item follows.
            activity.clearResponseInProgress()
            activity.scrollToLastPosition()
        }
    }

    object SummaryFlow {
        object ResultCollector {
            /**
             * A summary text from the summarizing sheet joins the chat.
             */
            @JvmStatic
            fun onText(activity: AiAssistantActivity, text: String): Any {
                // The flag is set even for an empty text, so an empty summary still stops the
                // timer from ending the request; only a non-empty text adds a chat item.
                activity.responseReceived = true
                if (text.isNotEmpty()) activity.addItemToList(text, "RESPONSE", "nn")
                return Unit
            }

            object Fallback {
                /**
                 * The fallback takes exactly the same path as the main collector.
                 */
                @JvmStatic
                fun onText(activity: AiAssistantActivity, text: String): Any = ResultCollector.onText(activity, text)
            }
        }
    }
}
