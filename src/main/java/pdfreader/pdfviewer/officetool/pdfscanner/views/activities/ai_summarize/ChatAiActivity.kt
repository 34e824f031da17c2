package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.content.Context
import android.speech.tts.TextToSpeech
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.network.FaqsModel
import com.network.SummaryResponse
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import app.ui.binding.QnaBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.QnAEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import com.galvonor.utils.format
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.network.HistoryItem
import com.brateRen.core.utils.AdsUtils
import java.io.File
import java.util.Locale
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.findRealPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.FILE_SIZE_LIMIT
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.NetworkListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.NetworkMonitor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getToolTypeFromMetaData
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isFileSizeValid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showKeyboard
import com.brateRen.core.utils.toast
import app.report.ChatReportBottomSheet
import app.res.StringResources
import android.app.Activity
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback
import com.galvonor.view.PremiumDialog
import com.dorrodex.ad_managers.destroyAd
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.brateRen.core.enums.FileType
import com.brateRen.core.enums.ProtectionType
import ads.DisplayAd
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize.SummarizeBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import com.galvonor.utils.printLine
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toToolType
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.withMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.worker.UserRetainedLoggingWorker
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileLauncher
import java.lang.ref.WeakReference
import android.content.Intent
import android.util.Log
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.get_pro.GetProBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableDate
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableSize
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import survey.FeedbackSubmitBottomSheet
import survey.SurveyDialog
import android.graphics.Rect
import android.speech.tts.UtteranceProgressListener
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.dorrodex.ad_managers.showDisplayAd
import com.network.NetworkResponse
import com.network.QueryResponse
import com.network.ResponseStatus
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.show
import kotlinx.coroutines.Dispatchers
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.feedback.FeedbackStartBottomSheetRemote
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.removeFileExtension
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.dimBehind
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabledForAds
import androidx.constraintlayout.widget.ConstraintLayout
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatEntity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import app.report.ReportIcon
import com.dorrodex.ad_managers.showInterstitialAd
import com.brateRen.core.utils.isInternetConnected
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.get_pro.GetProAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize.SummarizeState
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.FaqsEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.AdOpportunityTracker
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import android.text.Editable
import android.text.TextWatcher
import com.dorrodex.ad_managers.loadDisplayAd
import com.dorrodex.ad_managers.loadInterstitialAd
import com.network.NetworkConfig
import kotlinx.coroutines.flow.collectLatest
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchDefault
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import pdfreader.pdfviewer.officetool.pdfscanner.di.pdfModule
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

/**
 * Receives the results of the bottom sheets it opens (Get Pro, summarizing, report, password)
 * through onBottomSheetCallback, which BottomSheetListener requires.
 */
open class ChatAiActivity : BaseActivity<QnaBinding>(QnaBinding::inflate), BottomSheetListener {
    /**
     * Static entry points that helper and dispatcher classes use to reach members, many of them
     * private, of a given ChatAiActivity; each function forwards directly and returns what the
     * member returns.
     */
    companion object {
        private const val TAG = "ChatAiActivity"

        @JvmStatic
        fun loadAds2(activity: ChatAiActivity, binding: QnaBinding) = with(activity) { binding.loadAds() }

        @JvmStatic
        fun setQueryDataOnView2(response: NetworkResponse<QueryResponse?>, activity: ChatAiActivity) =
            activity.setQueryDataOnView(response)

        /**
         * The stored answer of a tapped suggestion joins the chat after its question.
         */
        @JvmStatic
        fun showSuggestionAnswer(activity: ChatAiActivity, faq: FaqsModel) {
            // addResponseToDb also refreshes the layout, and it writes the answer only when a
            // summary row exists for the file; the chat item is added whether or not that write
            // happens.
            activity.addResponseToDb(faq.answer)
            activity.addItemToList(faq.answer, "RESPONSE", "RR")
        }

        // ---- the dispatchers' steps (ChatAiCallbackDispatcher, ChatAi*Dispatcher, AiTtsInitListener) ----

        @JvmStatic fun showPopUpMenu2(activity: ChatAiActivity, view: View): Any = activity.showPopUpMenu(view)
        /**
         * Same target as showPopUpMenu2; both names open the overflow menu anchored to the given
         * view.
         */
        @JvmStatic fun onShowPopUpMenuClick(activity: ChatAiActivity, view: View): Any = activity.showPopUpMenu(view)
        /**
         * The premium argument is not read, because updateLayout checks the stored premium status
         * itself; the aliases below all end up here.
         */
        @JvmStatic fun updateLayout2(activity: ChatAiActivity, premium: Boolean): Any = with(activity) { binding.updateLayout() }
        @JvmStatic fun updateLayoutToggleAction(activity: ChatAiActivity, premium: Boolean): Any = updateLayout2(activity, premium)
        @JvmStatic fun updateLayoutSwitchSixtyThree(activity: ChatAiActivity, premium: Boolean): Any = updateLayout2(activity, premium)
        @JvmStatic fun updateLayoutSwitchFiftyNine(activity: ChatAiActivity, premium: Boolean): Any = updateLayout2(activity, premium)

        /** The survey's answers are sent, and the thank-you sheet opens. */
        @JvmStatic
        fun onFeedbackAnswersReceived(activity: ChatAiActivity, answers: Map<*, *>): Any {
            // The survey delivers an untyped map; it is cast to question index to answer text
            // without any check, so a map with other key types fails only where the entries are
            // read.
            @Suppress("UNCHECKED_CAST")
            activity.submitFormAiChatRemote(answers as Map<Int, String>) { }
            activity.openFeedBackSubmitSheetAiRemote()
            return Unit
        }

        @JvmStatic fun onFeedbackClickEvent(activity: ChatAiActivity, view: View): Any = activity.openFeedBackSheetAiRemote()
        @JvmStatic fun onRegenerateResponseClick(activity: ChatAiActivity, view: View): Any = activity.regenerateResponse()
        /**
         * The regenerate flow runs only when the callback reports true; false is a no-op.
         */
        @JvmStatic fun regenerateResponseCallback(activity: ChatAiActivity, ok: Boolean): Any = if (ok) activity.regenerateResponse() else Unit
        /**
         * Only a lost connection matters here: it clears the in-progress flag so the user can send
         * again once back online.
         */
        @JvmStatic fun onInternetChecked(activity: ChatAiActivity, connected: Boolean): Any = if (!connected) activity.clearResponseInProgress() else Unit
        /**
         * Both this name and onUpdateLayoutTap lead to the same Get Pro flow, which first checks
         * the file and the connection.
         */
        @JvmStatic fun updateLayoutViewClickEightyFive(activity: ChatAiActivity, view: View): Any = activity.onGetProClickFirst()
        @JvmStatic fun onUpdateLayoutTap(activity: ChatAiActivity, view: View): Any = activity.onGetProClickFirst()
        @JvmStatic fun updateLayoutViewClick(activity: ChatAiActivity, view: View): Any = activity.onGetProClickSecond()
        @JvmStatic fun onUpdateLayoutClick(activity: ChatAiActivity, view: View): Any = activity.onGetProClickSecond()
        /**
         * The bindListener* names map view clicks one to one onto the activity's internal click
         * handlers.
         */
        @JvmStatic fun bindListenerClickTen(activity: ChatAiActivity, view: View): Any = activity.onBackClick(view)
        @JvmStatic fun bindListenerClickEleven(activity: ChatAiActivity, view: View): Any = activity.onPremiumClick(view)
        @JvmStatic fun onSendClickEvent(activity: ChatAiActivity, view: View): Any = activity.onSendClick(view)
        @JvmStatic fun bindListenerClickFourteen(activity: ChatAiActivity, view: View): Any = activity.onScrollDownClick(view)
        @JvmStatic fun bindListeners2(activity: ChatAiActivity, view: View): Any = activity.onMenuClick(view)
        @JvmStatic fun bindListenerClickSixteen(activity: ChatAiActivity, view: View): Any = activity.onReportClick(view)
        @JvmStatic fun bindListenerClickSeventeen(activity: ChatAiActivity, view: View): Any = activity.onQueryInputClick(view)
        @JvmStatic fun bindListenerClickEighteen(activity: ChatAiActivity, view: View): Any = activity.onOpenPdfClick(view)
        /**
         * Passes the activity's own binding, because handleKeyboardVisibility needs the
         * placeholder views inside it.
         */
        @JvmStatic fun bindListenerSwitchNineteen(activity: ChatAiActivity, visible: Boolean): Any =
            activity.handleKeyboardVisibility(activity.binding, visible)
        @JvmStatic fun bindListenerSwitchThirteen(activity: ChatAiActivity, loading: Boolean): Any = activity.updateNoSummaryPlaceholder(loading)
        /**
         * Only logs the display ad click; the ad itself is not read.
         */
        @JvmStatic fun onLoadAdsResult(activity: ChatAiActivity, ad: DisplayAd): Any = activity.onDisplayAdClicked()
        @JvmStatic fun onProBottomSheetResult(activity: ChatAiActivity, upgrade: Boolean): Any = if (upgrade) activity.openPremiumScreen() else Unit

        /**
         * This overload takes the load start time and the remote ad details so the success event
         * can log seconds elapsed and the view model can store the ad with its close and click
         * timers.
         */
        @JvmStatic
        fun onLoadAdsResult(activity: ChatAiActivity, startTime: Long, details: RemoteAdDetails, ad: Any?): Any =
            activity.onInterstitialLoaded(startTime, details, ad)

        /**
         * The error is ignored; only the elapsed time is logged as an interstitial failure.
         */
        @JvmStatic fun handleAdsLoadCallback(activity: ChatAiActivity, startTime: Long, error: Any?): Any = activity.onInterstitialFailed(startTime)
        /**
         * The ad argument is not read; the call logs a display ad failure measured from startTime
         * and clears the loading flag.
         */
        @JvmStatic fun onLoadAdsById(activity: ChatAiActivity, startTime: Long, ad: DisplayAd): Any = activity.onDisplayAdFailed(startTime)
        /**
         * Forwards the interstitial-closed callback from the back press flow, which finishes the
         * navigation the ad interrupted.
         */
        @JvmStatic fun onBackPressInterstitialClosed(activity: ChatAiActivity, startTime: Long): Any = activity.onBackPressAdClosed(startTime)
        @JvmStatic fun onBackPressById(activity: ChatAiActivity, startTime: Long): Any = activity.onBackPressAdClicked(startTime)

        @JvmStatic fun updateViews3(activity: ChatAiActivity) = activity.updateViews()
        @JvmStatic fun onSetQueryDataOnView(activity: ChatAiActivity) = activity.scrollToLastPosition()
        @JvmStatic fun onBottomSheetCollapsed(activity: ChatAiActivity) = activity.onBottomSheetCollapsed()
        @JvmStatic fun onBottomSheetDismissed(activity: ChatAiActivity) = activity.onBottomSheetDismissed()
        @JvmStatic fun showFeedbackSheetAction(activity: ChatAiActivity): Any = activity.showFeedbackSheetRemote()
        /**
         * Returns the lazily built adapter, creating it on first access.
         */
        @JvmStatic fun createSummarizeAdapter(activity: ChatAiActivity): Any = activity.adapterSummarize
        @JvmStatic fun getAdapterSuggestionDelegate(activity: ChatAiActivity): Any = activity.adapterSuggestion

        /** The survey closed unanswered after [count] questions. */
        @JvmStatic
        fun onFeedbackRatingSelected(count: Int?): Any = AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.AI_ASSISTANT, AnalyticsEvent.FEEDBACK_CANCEL), count ?: 0, FlowCategory.APPS_FLOW
        )

        // Answers the screen asks for and does not use, as openGetProBottomSheet { } and the
        // feedback sheets' closing callbacks.
        @JvmStatic fun onRegenerateResponseResult(answer: Boolean?): Any = Unit
        /**
         * Each of these returns Unit and ignores its argument, so callers that need a callback
         * value get one without side effects.
         */
        @JvmStatic fun handleRegenerateResponse(answer: Boolean?): Any = Unit
        @JvmStatic fun updateLayoutFlagAction(answer: Boolean?): Any = Unit
        @JvmStatic fun onAdLayoutChanged(answer: Boolean?): Any = Unit
        @JvmStatic fun updateLayoutFlagEightyThree(answer: Boolean?): Any = Unit
        @JvmStatic fun onAdLayoutChangedNested(answer: Boolean?): Any = Unit
        @JvmStatic fun onFeedbackSheetShown(): Any = Unit
        @JvmStatic fun openFeedbackSheetCallback(): Any = Unit
        @JvmStatic fun onFeedbackSubmitSheetOpened(): Any = Unit

        @JvmStatic
        fun onTtsInit(activity: ChatAiActivity, status: Int) {
            // The progress listener is attached only once the engine has reported SUCCESS; on any
            // other status tts stays without one.
            if (status == TextToSpeech.SUCCESS) activity.tts?.setOnUtteranceProgressListener(TtsProgressListener(activity))
        }
    }

    /**
     * Routes text results from bottom sheets into the chat; the nested handler is an alias of
     * onBottomSheetCallback2.
     */
    object BottomSheetCallback {
        object TextHandler {
            /** A summary text from the summarizing sheet joins the chat. */
            @JvmStatic
            fun onBottomSheetCallback2(activity: ChatAiActivity, text: String): Any =
                if (text.isNotEmpty()) activity.addItemToList(text, "RESPONSE", "nn") else Unit

            object NestedTextHandler {
                @JvmStatic
                fun onBottomSheetCallbackNested(activity: ChatAiActivity, text: String): Any = onBottomSheetCallback2(activity, text)
            }
        }
    }

    /**
     * The three task objects give timers or workers a static handle to refresh the layout, reload
     * ads or show the chat views for a given activity.
     */
    object LayoutRefreshTask {
        @JvmStatic fun onLayoutRefresh(activity: ChatAiActivity) = with(activity) { binding.updateLayout() }
    }

    object AdsRefreshTask {
        @JvmStatic fun onAdsRefresh(activity: ChatAiActivity) = with(activity) { binding.loadAds() }
    }

    object StartupTask {
        @JvmStatic fun onStartupTick(activity: ChatAiActivity) = activity.updateViews()
    }

    /**
     * Koin resolves the view model lazily on first use, which happens after onCreate has reloaded
     * pdfModule with the new base URL.
     */
    val chatViewModel: ChatViewModel by viewModel()

    private var currentSentenceIndex = 0

    /**
     * Set while a display ad request is pending so loadAds does not start a second one; both the
     * success and the failure callbacks clear it.
     */
    private var isLoadingDisplayAd: Boolean = false

    /**
     * Filled only from saved instance state in onRestoreInstanceState; the visible chat itself
     * lives in adapterSummarize.
     */
    private var chatList = ArrayList<ChatModel>()

    /**
     * Suggested questions for the current file; bindObservers replaces it with the FAQs stored for
     * the file path, or an empty list.
     */
    var faqList: ArrayList<FaqsModel>? = ArrayList()

    /**
     * The latest stored questions and answers, alternating query then response and capped at 10
     * entries; convertArrayToJsonElement pairs them into chat history.
     */
    private var previousResponses: List<QnAEntity> = emptyList()

    /**
     * Holds the full text of the most recent summary shown, set by addSummaryToView together with
     * its sentence split.
     */
    private var text = ""

    /**
     * The position that was clicked before the current operation, used to clear that item's
     * speaking state when another action starts.
     */
    private var lastClickedPos = -1

    /**
     * The text of the last query added to the database; regenerate overwrites it with the query
     * above the chosen response, or empty for a summary.
     */
    private var lastQuery = ""

    /**
     * Refresh interval handed to showDisplayAd: a negative value means take the remote config
     * timer, a loaded ad sets it from its own details, and after showing it is set to 0.
     */
    private var reloadTimer = -1

    /**
     * The running query request, if any; losing the connection and onDestroy cancel it.
     */
    private var job: Job? = null

    var tts: TextToSpeech? = null

    /**
     * Anything emitted here is collected in bindObservers and cast to String, so only strings may
     * be emitted or the collector throws.
     */
    val _sharedFlow = MutableSharedFlow<Any>()

    private val sharedFlow: SharedFlow<Any> = _sharedFlow

    private val networkListener: NetworkListener by inject()

    /**
     * The adapter reports item actions as untyped values; they are cast to a String operation and
     * an Int position and routed to performOperation.
     */
    val adapterSummarize by lazyAndroid { SummarizeAdapter { operation, position -> performOperation(operation as String, position as Int) } }

    /**
     * Tapping a suggestion calls setSuggestionToText with the FAQ and its position in the row.
     */
    private val adapterSuggestion by lazyAndroid { SuggestionAdapter(::setSuggestionToText) }

    /**
     * Default tool type, replaced in onCreate and onNewIntent by the intent's tool type or the
     * manifest metadata; it prefixes almost every analytics event.
     */
    var toolType = "SUMMARIZE"

    var summaryResponseModel: SummaryResponse? = null

    /**
     * Passed to the summarizing sheet with toString, so a null id reaches the sheet as the text
     * null.
     */
    var sessionId: String? = null

    var regenerate = false

    /**
     * Number of queries counted against the free quota; kept in step with the stored query count,
     * and 0 while premium.
     */
    var responseCount = 0

    /**
     * Free query quota from remote config; a negative value (such as -1) means unlimited, and 0
     * means every query goes to the Get Pro flow.
     */
    var totalFreeHits = 0

    /**
     * Position of the chat item the last operation targeted; textToSpeech reads it and report
     * results act on it.
     */
    var clickedPos: Int = -1

    var isFirstTime = true

    private var sentences: List<String>? = null

    /**
     * Last keyboard state seen by the layout listener; the callback fires only when this changes.
     */
    var isKeyboardVisible = false

    /**
     * Guards against sending a second query or regeneration while one is pending;
     * setQueryDataOnView clears it one second after any result.
     */
    var isResponseInProgress = false

    /**
     * Kept so onDestroy can dismiss a popup that is still showing and avoid leaking its window.
     */
    private var popupWindow: PopupWindow? = null

    fun onBottomSheetCollapsed() {
        binding.etQuery.hideKeyboard()
    }

    fun onBottomSheetDismissed() {
        binding.etQuery.hideKeyboard()
    }

    /**
     * Logs the entry source only for the CHOOSE_FILE and PDF_READER origins; any other origin logs
     * nothing here.
     */
    private fun addEvent() {
        when (mIntentData.from) {
            "CHOOSE_FILE" -> {
                logEvent(underscore(toolType, AnalyticsEvent.CHOOSE_FILE), 1, FlowCategory.APPS_FLOW)
            }

            "PDF_READER" -> {
                logEvent(underscore(toolType, AnalyticsEvent.PDF_READER), 1, FlowCategory.APPS_FLOW)
            }
        }
    }

    /**
     * Attaches both adapters on the main thread and fills the horizontal suggestion row; a null
     * faqList leaves the suggestions as they were.
     */
    fun addFaqsToList() {
        launchMain {
            binding.apply {
                rvChatUser.layoutManager = LinearLayoutManager(this@ChatAiActivity)
                rvChatUser.adapter = adapterSummarize
                rvSuggestions.layoutManager =
                    LinearLayoutManager(this@ChatAiActivity, RecyclerView.HORIZONTAL, false)
                rvSuggestions.adapter = adapterSuggestion
                log("addFaqsToList", "called===>${faqList?.size}")
                faqList?.let {
                    adapterSuggestion.setMainList(it)
                }
                // The row is visible only while it has items, so an empty FAQ list hides it.
                rvSuggestions.showIf(adapterSuggestion.itemCount > 0)
                scrollToLastPosition()
            }
        }

    }

    /**
     * Appends one chat item on the main thread; from is used only in the log line, while type
     * decides how the adapter draws it.
     */
    fun addItemToList(txtToDisplay: String, type: String, from: String) {

        log(
            "addItemToList", "summary---$from---$txtToDisplay---${mIntentData.toolType}"
        )
        log("filePath", "addItemToList===${mIntentData.filePath}")
        launchMain {
            binding.noSummaryPlaceholder.root.hide()
            binding.noSummaryFilePlaceholder.root.hide()

            // The menu cannot be opened while a LOADING_RESPONSE item is being added, and any
            // other type re-enables it.
            if (type == "LOADING_RESPONSE") {
                binding.ivMenu.setClickable(false)
            } else {
                binding.ivMenu.setClickable(true)
            }

            adapterSummarize.addSingleItem(ChatModel(txtToDisplay, type))

            // Scrolls to the new last item; fileList already includes it because addSingleItem ran
            // first.
            binding.rvChatUser.scrollToPosition(adapterSummarize.fileList.size - 1)

            if (mIntentData.toolType == "CHAT_WITH_PDF") {
                // In chat mode the click runs the ivMoveToBottom listener, which scrolls again
                // after 150 ms once the new item has been laid out.
                binding.ivMoveToBottom.performClick()
            }
        }

    }

    /**
     * lastQuery is set at once on the calling thread; the database write runs on IO only if a
     * summary row exists for the file, otherwise the query is not stored.
     */
    private fun addQueryToDb(query: String) {
        lastQuery = query
        launchIO {
            chatViewModel.getSummary(mIntentData.filePath)?.let {
                val qnaEntity = QnAEntity(
                    System.currentTimeMillis(),
                    mIntentData.filePath,
                    query,
                    "QUERY"
                )
                chatViewModel.addQnA(qnaEntity)
            }
        }
    }

    /**
     * Refreshes the layout first, which through updateFreeHitsCount advances the stored query
     * count, then stores the answer on IO when a summary row exists.
     */
    private fun addResponseToDb(response: String) {
        binding.updateLayout()
        launchIO {
            chatViewModel.getSummary(mIntentData.filePath)?.let {
                val qnaEntity = QnAEntity(
                    System.currentTimeMillis(),
                    mIntentData.filePath,
                    response,
                    "RESPONSE"
                )
                chatViewModel.addQnA(qnaEntity)
            }
        }
    }

    /**
     * Function to add summary to the view
     */
    private fun addSummaryToView(txtToDisplay: String, isSummaryGenerated: Boolean = true) {
        AdsUtils.log("getQnAnsFromlocalDb", "addSummaryToView:$isSummaryGenerated")
        launchMain {
            // Splits at every period followed by a space with no limit, so "One. Two. Three" gives
            // three sentences; a period at the very end stays attached to the last one.
            sentences = txtToDisplay.split(". ", ignoreCase = false, limit = 0)
            text = txtToDisplay
            AdsUtils.log("addSummaryToView${mIntentData.from}==${mIntentData.filePath}")
            // One item is removed before the summary is appended, so the summary takes the place
            // of the entry that removeSingleItem takes out.
            adapterSummarize.removeSingleItem()
            addItemToList(txtToDisplay, "RESPONSE", "FF")
            // Counts the summary against the free quota and redraws the quota banner.
            updateFreeHitsCount()
        }
    }

    /**
     * Launch suspend Function for API call
     */
    private fun askQuery(query: String) {
        // sendQueryCoroutine is a suspend function, so it needs a coroutine; launchMain starts it
        // from click handlers and regenerate.
        launchMain {
            sendQueryCoroutine(query)
        }
    }

    internal fun onBackClick(view: View) {
        // Marks the default rating prompt as allowed before leaving, which the interstitial-closed
        // path resets to false.
        chatViewModel.sharedPreferences.setDefaultRatingShow(true)
        onBackPress()
    }

    internal fun onPremiumClick(view: View) {
        openPremiumScreen()
    }

    internal fun onSendClick(view: View) {
        // The query goes out only after connection, size and protection checks report valid; an
        // invalid file is reported inside the check.
        checkFileValidity { isValid ->
            if (isValid) {
                AdsUtils.log("sendquery", "-----valid")
                resetSendQueryListener()
            }
        }
    }

    internal fun onScrollDownClick(view: View) {
        // Passing true makes the scroll happen even in SUMMARIZE mode, where automatic scrolling
        // is skipped.
        scrollToLastPosition(true)
    }

    // The keyboard opens only while free hits remain, hits are unlimited (-1) or the user is premium.
    private fun onQueryInputClick(view: View) {
        if (responseCount < totalFreeHits || totalFreeHits == -1 || sharedPreferencesManager.readPremiumStatus()) {
            view.showKeyboard()
        }
    }

    internal fun onMenuClick(view: View) {
        showPopUpMenu(view)
    }

    private fun onReportClick(view: View) {
        ChatReportBottomSheet.newInstance().show(supportFragmentManager, null)
    }

    private fun onOpenPdfClick(view: View) {
        openPdf()
    }

    private fun updateNoSummaryPlaceholder(isLoading: Boolean) {
        // The empty-chat placeholder shows only in chat mode, with no chat items and no response
        // pending.
        binding.noSummaryPlaceholder.root.showIf(
            !isLoading && adapterSummarize.fileList.isEmpty() && mIntentData.toolType == "CHAT_WITH_PDF"
        )
    }

    /**
     * Check file validity
     */
    private fun checkFileValidity(callBack: (Boolean) -> Unit) {
        // The size is read from the file on disk; a path that does not exist reads as length 0.
        val isFileSizeValid = isFileSizeValid(File(mIntentData.filePath).length(), FILE_SIZE_LIMIT)
        var isFileNotDamaged = true

        AdsUtils.log("checkFile", "size : $isFileSizeValid : ACTUAL_SIZE = ${File(mIntentData.filePath).length()}")
        AdsUtils.log("updateFileAdapter", "checkFileValidity = ${mIntentData.filePath}")
        if (!AdsUtils.isInternetConnected(this)) {
            callBack.invoke(false)
            toast(StringResources.nointernet)
            return
        } else {
            if (!isFileSizeValid) {
                // With FILE_SIZE_LIMIT at 20 the message reads as the size error text, then 20,
                // then the size unit text.
                val errorMsg = format(getString(StringResources.err_file_size) + " %d " + getString(StringResources.size), FILE_SIZE_LIMIT)
                callBack.invoke(false)
                customErrorToast(errorMsg)
                return
            }

        }
        // When a password has already been entered, the protection check is skipped and the file
        // counts as valid.
        if (mIntentData.password?.isNotEmpty() == true) {
            // go further
            callBack.invoke(true)

        } else {
            // For a file with no stored password, the check runs asynchronously; the callback is
            // invoked only when the file is not protected, and nothing is called otherwise.
            isProtectedFile(mIntentData.filePath) { (isProtected, _) ->
                launchMain {
                    if (isProtected != ProtectionType.NOT_PROTECTED) {
                        isFileNotDamaged = false
                    }
                    if (isFileNotDamaged && isFileSizeValid) {
                        callBack.invoke(true)
                    }
                }
            }
        }
    }

    internal fun checkInternet() {
        // Observes network state with this activity's lifecycle; each call registers another
        // observer, and bindObservers and getQnAnsFromlocalDb both call it.
        networkListener.internetListener.observe(this@ChatAiActivity) {
            AdsUtils.log("checkInternet", "==== $it")
            if (!it) {
                // On disconnect the last chat item is removed, the in-progress flag is cleared and
                // a running query job is cancelled, so the user can send again later.
                adapterSummarize.removeSingleItem()
                isResponseInProgress = false
                if (job?.isActive == true) {
                    job?.cancel()
                }
            }
        }
    }

    /**
     * Builds the history sent with a query: the first chat item as a summary entry if it is a
     * RESPONSE, then one item for each query and response pair.
     */
    fun convertArrayToJsonElement(): JsonElement {
        val list = ArrayList<HistoryItem>()
        if (adapterSummarize.fileList.isNotEmpty() && (adapterSummarize.fileList[0] as ChatModel).type == "RESPONSE") {
            list.add(HistoryItem("summary", (adapterSummarize.fileList[0] as ChatModel).text))
        }

        if (previousResponses.isNotEmpty()) {
            // Steps through the entries two at a time; with Q1, R1, Q2, R2, Q3 it adds Q1 with R1
            // and Q2 with R2, and the unpaired Q3 is dropped.
            for (i in 0..previousResponses.size - 1 step 2) {
                if (i + 1 < previousResponses.size) {
                    list.add(HistoryItem(previousResponses[i].qa, previousResponses[i + 1].qa))
                }
            }
        }
        AdsUtils.log("callapi", "callapi$list")
        // Gson serializes the list to a JSON string, which is parsed back into a JsonElement tree.
        val jsonObject: JsonElement = JsonParser.parseString(Gson().toJson(list))
        return jsonObject
    }

    /**
     * Puts the text on the system clipboard as plain text and confirms with a toast.
     */
    private fun copyTextToClipboard(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
        toast(StringResources.copied)
    }

    /**
     * Handles an intent that carries a URI: logs its source, resolves the file and loads stored
     * chat; without one it loads the chat of an already set path.
     */
    private fun getIntentPath() {
        AdsUtils.log("IntentPath", "getIntentPath")
        intent.data?.let { uri ->
            AdsUtils.log("IntentPath", "getIntentPath===$uri")

            // Uses the label of the activity that resolves this intent as the source name, falling
            // back to the MIME type and then FROM_INTENT.
            val applicationName = packageManager.resolveActivity(intent, 0)?.activityInfo?.loadLabel(packageManager)
            val src = applicationName?.toString() ?: intent.type ?: "FROM_INTENT"
            // Turns the source into an event key: "My Files!" becomes My_Files_ after the replace,
            // My_Files after trimming and MY_FILES after uppercasing; an empty result falls back
            // to FROM_INTENT.
            val srcKey = src.replace(Regex("[^A-Za-z0-9]+"), "_").trim('_').uppercase(Locale.US).takeIf { it.isNotBlank() } ?: "FROM_INTENT"
            AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.OPEN_FROM_INTENT, AnalyticsEvent.STD), toolType, FlowCategory.APPS_FLOW)
            AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.INTENT, srcKey), 1, FlowCategory.APPS_FLOW)

            // When the URI cannot be resolved to a file path the screen leaves through
            // onBackPress.
            findRealPath(uri)?.let {
                mIntentData.filePath = it.filePath
                // The tool type comes from the manifest metadata here, not from the intent extras.
                mIntentData.toolType = getToolTypeFromMetaData().name
                setFileName()
                if (mIntentData.toolType == "CHAT_WITH_PDF") {
                    // Suggestions from a previous file are cleared and pushed to the adapter so
                    // they do not show for the new one.
                    faqList?.clear()
                    faqList?.let { list -> adapterSuggestion.setMainList(list) }
                }
                // onBackPress runs here only if launchIO yields null; otherwise the stored chat
                // loads on IO.
                launchIO {
                    LocalDbRetryCoroutine(this@ChatAiActivity)()
                } ?: onBackPress()
            } ?: onBackPress()
        } ?: run {
            AdsUtils.log("IntentPath", "onCreate===${mIntentData.filePath}---${mIntentData.password}")
            // Without intent data, the file's stored chat is loaded only when a file path has
            // already been set.
            if (mIntentData.filePath.isNotEmpty()) {
                setFileName()
                launchIO { LocalDbLoadCoroutine(this@ChatAiActivity)() }
            }
        }
    }

    /**
     * Function to get the QnAs saved from local database
     */
    fun getQnAnsFromlocalDb(isSummaryGenerated: Boolean = true) {
        AdsUtils.log("getQnAnsFromlocalDb", "getQnAnsFromlocalDb:called")
        delay(500) {
            launchIO {
                // The saved questions and answers, and the FAQs once a summary exists, join the chat.
                ChatHistoryLoader(this@ChatAiActivity, isSummaryGenerated).run()
                // When no summary was generated, previousResponses stays as it was.
                if (!isSummaryGenerated) {
                    return@launchIO
                }
                chatViewModel.getChatHistory(mIntentData.filePath)?.qnas?.apply {
                    // Only the latest 10 entries, five query and response pairs, are kept as
                    // history for the next request.
                    if (count() > 10) {
                        AdsUtils.log("getQnAnsFromlocalDb", "chatViewModel called")
                        previousResponses = takeLast(10)
                        AdsUtils.log("callapi", "callapi$previousResponses")
                    } else {
                        previousResponses = this
                        AdsUtils.log("callapi", "callapi else$previousResponses")
                    }
                }
                if (previousResponses.isNotEmpty()) {
                    AdsUtils.log("getQnAnsFromlocalDb", "previousResponses.size>0")
                    // Each restored pair counts as one used query, so 10 entries add 5 to
                    // responseCount.
                    responseCount += previousResponses.size / 2
                    // checkInternet is registered only after the restored items were added, so the
                    // observer removes no placeholder item while the history is still being added.
                    launchMain {
                        scrollToLastPosition(true)
                        checkInternet()
                    }
                }
            }
        }
    }

    /**
     * Starts with the default handler built from this activity; onCreate and onNewIntent replace
     * it with the data parsed from the intent.
     */
    var mIntentData: ChatAiIntentHandler = ChatAiIntentHandler.default(this)

    /**
     * Reads a previously saved summary from local DB for the currently open file.
     */
    fun getSummaryFromLocalDb() {
        AdsUtils.log("getSummaryFromLocalDb", "==> called ${mIntentData.filePath}")
        launchIO {
            // The summary is read before the path check, so an empty path still costs one lookup
            // before returning.
            val p = chatViewModel.getSummary(mIntentData.filePath)
            if (mIntentData.filePath.isEmpty()) return@launchIO
            AdsUtils.log("getSummaryFromLocalDb", "=== called")
            withMain {
                // ShowSummaryBlock runs on the main thread with the summary, which can be null
                // when nothing is stored for the file.
                ShowSummaryBlock(p, this@ChatAiActivity).run()
            }
        }
    }

    // ========== INITIALIZATION ==========

    // Logs how the screen was opened: from a file manager URI, an external shortcut or in-app.
    private fun handleEvent() {
        val uri = intent.data
        if (uri != null) {
            AdsUtils.log("ImageGalleryLog", "Got URI from File manager $uri")
            val eventName = AdsUtils.underscore(
                AdsUtils.underscore(AnalyticsEvent.INTENT, toolType),
                AnalyticsEvent.SHOWN
            )
            AdsUtils.logEvent(eventName, 1, FlowCategory.APPS_FLOW)
        } else {
            // The extra marks launches from a shortcut created outside the app; a missing extra
            // counts as in-app.
            val isFromShortcut = intent.getBooleanExtra("FROM_EXTERNAL_SHORTCUT", false)
            AdsUtils.log("ChatAiLog", "isFromShortcut: $isFromShortcut")
            if (isFromShortcut) {
                val eventName = AdsUtils.underscore(
                    AdsUtils.underscore(AnalyticsEvent.SHORTCUT, toolType),
                    AnalyticsEvent.SHOWN
                )
                AdsUtils.logEvent(eventName, 1, FlowCategory.APPS_FLOW)
            } else {
                val eventName = AdsUtils.underscore(toolType, AnalyticsEvent.SHOWN)
                AdsUtils.logEvent(eventName, 1, FlowCategory.APPS_FLOW)
            }
        }
    }

    /**
     * Does nothing for premium users; otherwise shows the paywall dialog with the chat AI plan
     * from the view model.
     */
    private fun oldSubscriptionDialog() {
        if (sharedPreferencesManager.readPremiumStatus()) return

        PremiumDialog.getInstance(
            plan = chatViewModel.getNewIAPPayWallPlan().chatAi,
            from = "ChatAiActivity"
        ).onListenerAttached(object : ClaimClickCallback {
            override fun onClaimClick(callback: Any) {
                // The dialog reports its result as an untyped value, cast here to
                // SubscriptionStatus.
                handleSubscriptionScreen(callback as SubscriptionStatus)
            }
        }).show(supportFragmentManager, "SubscriptionDialog2024")
    }

    /**
     * Reacts to the paywall result; only SUBSCRIBED changes state, and NOT_SUBSCRIBED and
     * PLAY_STORE_UNAVAILABLE leave the screen as it is.
     */
    private fun handleSubscriptionScreen(
        status: SubscriptionStatus,
        dialog: DialogFragment? = null
    ) {
        when (status) {
            SubscriptionStatus.NOT_SUBSCRIBED -> {
                printLine("Billing handleSubscriptionScreen NOT_SUBSCRIBED")
            }

            SubscriptionStatus.DISMISSED -> {
                dialog?.dismiss()
                printLine("Billing handleSubscriptionScreen DISMISSED")
            }

            SubscriptionStatus.SUBSCRIBED -> {
                // Saves the premium flag first, so updateLayout and updateFreeHitsCount below
                // already read premium and reset the quota display.
                chatViewModel.sharedPreferences.savePremiumStatus(true, "ChatAiActivity")

                chatViewModel.sharedPreferences.setAiViewCount(0)
                chatViewModel.sharedPreferences.setQueryCount(0)
                // Drops any cached interstitial so the back press no longer shows an ad.
                chatViewModel.setInterstitialAd(null)

                val adLayout = binding.includedAdLayout
                AdsUtils.hide(adLayout.root)
                binding.updateLayout()
                // Sends the premium_listener broadcast so other screens listening for it can
                // update.
                sendBroadcast("premium_listener")
                dialog?.dismiss()
                printLine("Billing handleSubscriptionScreen SUBSCRIBED")

                updateFreeHitsCount()
                sharedPreferencesManager.setResponseCount(0)
            }

            SubscriptionStatus.PLAY_STORE_UNAVAILABLE -> {}
        }
    }

    /**
     * Read from preferences on each access, so it always reflects the latest saved status.
     */
    private val isSubscribed: Boolean
        get() = sharedPreferencesManager.readPremiumStatus()

    // Opens the summarizing bottom sheet with the timings from remote config.
    internal fun openBottomSheet() {
        val viewType = chatViewModel.remoteConfig.summarizeBs.type
        val cancelTime = chatViewModel.remoteConfig.summarizeBs.closeTimer
        val timerToChangeStatus = chatViewModel.remoteConfig.summarizeBs.timer
        launchMain {
            // Opens the sheet after 500 ms; a missing password and missing pages go to the sheet
            // as empty strings.
            delay(500L) {
                AdsUtils.log("callRegenrateApi", "main=== $sessionId")
                SummarizeBottomSheet.getInstance(
                    mIntentData.filePath, mIntentData.password ?: "",
                    mIntentData.pages?.toString() ?: "", sessionId.toString(),
                    viewType, cancelTime, timerToChangeStatus, true
                ).show(supportFragmentManager, "is_summarizing")
            }
        }
    }

    // ========== BOTTOM SHEET RESULTS ==========

    internal fun clearResponseInProgress() {
        isResponseInProgress = false
    }

    /**
     * Bound to the main looper; the scroll-to-bottom button uses it to delay its scroll.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun savePassword(password: String) {
        mIntentData.password = password
    }

    // The suggested questions ("what next") show while any are left, unless asked to hide.
    private fun showOrHideWhatNext(hide: Boolean) {
        // Both conditions must hold: not asked to hide, and at least one suggestion left.
        binding.rvSuggestions.showIf(!hide && adapterSuggestion.itemCount > 0)
    }

    // The empty-chat placeholder steps aside while the keyboard is up.
    private fun handleKeyboardVisibility(qnaBinding: QnaBinding, isVisible: Boolean) {
        if (isVisible) qnaBinding.noSummaryPlaceholder.root.hide()
        else updateNoSummaryPlaceholder(isResponseInProgress)
    }

    // Handles the result of checking a file with the entered password.
    private fun onPasswordChecked(password: String?, result: Pair<ProtectionType, *>) {
        when (result.first) {
            ProtectionType.NOT_PROTECTED -> {
                mIntentData.password = password
                // Once the password unlocks the file it is stored and the send button is clicked
                // again, so the pending query goes out.
                binding.ivSendQuery.performClick()
            }

            ProtectionType.PASSWORD_PROTECTED ->
                customErrorToast(this, StringResources.text_error_password)

            ProtectionType.CORRUPTED ->
                customErrorToast(this, StringResources.error_desc_corruptfile)
        }
    }

    // ========== ADS MANAGEMENT ==========

    private fun onInterstitialLoaded(startTime: Long, details: RemoteAdDetails, ad: Any?) {
        // Logs how many seconds the interstitial took to load, measured from startTime.
        AdsUtils.logEvent(
            AdsUtils.underscore(toolType, AnalyticsEvent.INTERSTITIAL_SUCCESS),
            toCalculateSeconds(startTime), FlowCategory.APPS_FLOW
        )
        try {
            // The ad is kept only while the activity is alive and the user is not premium;
            // otherwise it is not stored.
            if (!isFinishing && !isDestroyed && !chatViewModel.readPremiumStatus()) {
                chatViewModel.setInterstitialAd(ad, details.logTimerClosed, details.logTimerClicked)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onInterstitialFailed(startTime: Long) {
        AdsUtils.logEvent(
            AdsUtils.underscore(toolType, AnalyticsEvent.INTERSTITIAL_FAILED),
            toCalculateSeconds(startTime), FlowCategory.APPS_FLOW
        )
    }

    // Replaces the previous display ad with the new one and shows it shortly after.
    private fun onDisplayAdLoaded(startTime: Long, details: RemoteAdDetails, layout: QnaBinding, ad: DisplayAd) {
        isLoadingDisplayAd = false
        AdsUtils.logEvent(
            AdsUtils.underscore(toolType, AnalyticsEvent.DISPLAY_AD_SUCCESS),
            toCalculateSeconds(startTime), FlowCategory.APPS_FLOW
        )
        try {
            if (!isFinishing && !isDestroyed) {
                // The refresh interval of the new ad comes from its remote details and is used by
                // showDisplayAd.
                reloadTimer = details.timer
                (chatViewModel.displayAd as? DisplayAd)?.destroyAd()
                chatViewModel.displayAd = ad
                AdsUtils.logEvent(
                    AdsUtils.underscore(toolType, AnalyticsEvent.DISPLAY_AD_SHOWN),
                    1, FlowCategory.APPS_FLOW
                )
                // Showing is delayed 300 ms so the new ad view can attach before the layout is
                // made visible and scrolled.
                delay(300L) { layout.showDisplayAdLayout() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onDisplayAdFailed(startTime: Long) {
        isLoadingDisplayAd = false
        AdsUtils.logEvent(
            AdsUtils.underscore(toolType, AnalyticsEvent.DISPLAY_AD_FAILED),
            toCalculateSeconds(startTime), FlowCategory.APPS_FLOW
        )
    }

    private fun onDisplayAdClicked() {
        AdsUtils.logEvent(
            AdsUtils.underscore(toolType, AnalyticsEvent.DISPLAY_AD_CLICKED),
            1, FlowCategory.APPS_FLOW
        )
    }

    /**
     * Makes the ad container visible and scrolls the outer scroll view to its end so the ad comes
     * into view.
     */
    private fun QnaBinding.showDisplayAdLayout() {
        includedAdLayout.root.visibility = View.VISIBLE

        // post defers the scroll until after the next layout pass, when the now visible ad has a
        // height.
        scrollView.post {
            scrollView.fullScroll(View.FOCUS_DOWN)
        }
    }

    // ========== BACK PRESS ==========

    // Runs after the back-press interstitial closes; opens the file chooser when this is the task root.
    private fun onBackPressAdClosed(startTime: Long) {
        AdsUtils.logEvent(
            AdsUtils.underscore(toolType, AnalyticsEvent.INTERSTITIAL_CLOSED),
            toCalculateSeconds(startTime), FlowCategory.APPS_FLOW
        )
        // Starts the retention logging worker with the seconds the ad was shown and the close
        // timer from the view model.
        UserRetainedLoggingWorker.startWorker(
            this,
            tag = toolType,
            message = toCalculateSeconds(startTime),
            timer = chatViewModel.logTimer
        )
        // The shown ad is dropped and the native ad view destroyed, so the next back press leaves
        // directly.
        chatViewModel.setInterstitialAd(null)
        binding.includedAdLayout.includedAdmobLayout.nativeAdView.destroy()
        chatViewModel.sharedPreferences.setDefaultRatingShow(false)
        hideKeyboard(binding.root)
        // When this is the only activity in the task, back opens the file chooser for PDFs instead
        // of closing the app.
        if (isTaskRoot) {
            AdsUtils.log("onBackPress", "==== istaskroot:${mIntentData.toolType}")
            val reference: WeakReference<Activity> = weakReference(this)
            val intentToolType = mIntentData.toolType
            // The tool type is mapped to its enum name; an unknown or missing type gives an empty
            // string.
            val toolName = intentToolType?.let { toToolType(it) }?.name ?: ""
            ChooseFileLauncher(
                reference,
                fileType = FileType.PDF.toString(),
                toolType = toolName
            ).startActivity()
        } else {
            super.onBackPress()
        }
    }

    private fun onBackPressAdClicked(startTime: Long) {
        // Logs retention with the click timer and the clicked flag, so clicks and closes are
        // counted apart.
        UserRetainedLoggingWorker.startWorker(
            this,
            tag = toolType,
            message = toCalculateSeconds(startTime),
            timer = chatViewModel.logTimerClicked,
            clicked = true
        )
        AdsUtils.logEvent(
            AdsUtils.underscore(toolType, AnalyticsEvent.INTERSTITIAL_CLICKED),
            toCalculateSeconds(startTime), FlowCategory.APPS_FLOW
        )
    }

    // ========== LAYOUT ==========

    private fun QnaBinding.updateLayout() {
        val layout = binding
        AdsUtils.hide(layout.includedAdLayout.includedAdmobLayout.tvAdView)

        layout.includedAdLayout.root.visibility = View.GONE
        // Also advances the stored query count, since updateFreeHitsCount adds one on each call
        // while not premium.
        updateFreeHitsCount()
        if (isSubscribed) {
            AdsUtils.hide(layout.includedGetProLayout.root)
        } else {
            AdsUtils.show(layout.includedAdLayout.includedAdmobLayout.tvAdView)
            AdsUtils.show(layout.includedGetProLayout.root)
            AdsUtils.hide(layout.includedAdLayout.root)
        }
    }

    private fun openFeedBackSheetAiRemote() {
        // Without a remote survey JSON the sheet is not opened.
        val surveyJson = chatViewModel.getRemoteAiChatSurveyJsonForSheet() ?: return
        val feedbackBottomSheet = SurveyDialog.newInstance(surveyJson)
            .setListeners(
                { answers ->
                    AdsUtils.logEvent(
                        AdsUtils.underscore(AnalyticsEvent.AI_ASSISTANT, AnalyticsEvent.FEEDBACK_SUBMIT),
                        1,
                        FlowCategory.APPS_FLOW
                    )
                    // A null answer map is sent as empty, and the thank-you sheet opens right away
                    // without waiting for the upload.
                    submitFormAiChatRemote(answers.orEmpty()) { }
                    openFeedBackSubmitSheetAiRemote()
                },
                { count ->
                    AdsUtils.logEvent(
                        AdsUtils.underscore(AnalyticsEvent.AI_ASSISTANT, AnalyticsEvent.FEEDBACK_CANCEL),
                        count,
                        FlowCategory.APPS_FLOW
                    )
                })

        feedbackBottomSheet.show(supportFragmentManager, "FeedbackBottomSheetRemoteAiChat")
    }


    private fun openFeedBackSubmitSheetAiRemote() {

        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.AI_ASSISTANT, AnalyticsEvent.FEEDBACK_SUBMIT_SUCCESS),
            1,
            FlowCategory.APPS_FLOW
        )
        // The thank-you sheet only logs its close; it does not change any state.
        FeedbackSubmitBottomSheet.newInstance().setListeners {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.AI_ASSISTANT, AnalyticsEvent.FEEDBACK_SUBMIT_SUCCESS_CLOSE),
                1,
                FlowCategory.APPS_FLOW
            )
        }.show(
            supportFragmentManager,
            "FeedbackSubmitBottomSheetRemoteAiChat"
        )
    }


    /**
     * Premium users get callBack(true) without any sheet; for everyone else the sheet is shown and
     * callBack is not called.
     */
    private fun openGetProBottomSheet(callBack: ((Boolean) -> Unit)) {
        Log.e("openGetProBottomSheet", "=====> responseCount : $totalFreeHits")
        val hasFreeHitsLeft = responseCount < totalFreeHits
        // With totalFreeHits 5 and a stored query count of 3 the sheet shows 2 remaining.
        val remainingHits = totalFreeHits - sharedPreferencesManager.queryCount

        if (sharedPreferencesManager.readPremiumStatus()) {
            callBack.invoke(true)
            return
        }
        GetProBottomSheet.getInstance(
            hasFreeHitsLeft,
            remainingHits,
        ).show(supportFragmentManager,"")

    }

    /**
     * Builds a PdfModel from the file on disk and opens the reader with it serialized as JSON.
     */
    private fun openPdf() {
        val file = File(mIntentData.filePath)
        val model = PdfModel()
        model.mFile_name = file.name
        model.mAbsolute_path = file.absolutePath
        model.fileType = "PDF"
        model.mParent_file = file.parent ?: ""
        // lastModified is in milliseconds; dividing by 1000 gives the seconds that getReadableDate
        // receives.
        model.mFileDate = getReadableDate(file.lastModified() / 1000L)
        model.sizeInDigit = file.length()
        model.mFile_size = getReadableSize(file.length())
        model.setIsViewed(1L)
        val intent = Intent(this, ReadPdfFileActivity::class.java)
        intent.fillIntentArguments(
            "PDF_MODEL" to Gson().toJson(model),
            "FROM_FILE_READY" to true
        )
        startActivity(intent)
        animateActivity(false)
    }

    internal fun openPremiumScreen() {
        // Speech stops before the paywall opens, so audio does not keep playing behind it.
        stopTTS()
        // The paywall needs a connection; offline the user only sees a toast.
        if (AdsUtils.isInternetConnected(this)) {
            AdsUtils.logEvent(AdsUtils.underscore(toolType, AnalyticsEvent.PREMIUM), 1, FlowCategory.APPS_FLOW)
            with(chatViewModel) {
                oldSubscriptionDialog()
            }
        }
        else toast(this, StringResources.nointernet)

    }

    /**
     * Dispatches chat item actions from the adapter; posAdapter indexes fileList, and the previous
     * clickedPos is kept in lastClickedPos.
     */
    fun performOperation(operation: String, posAdapter: Int = 0) {
        lastClickedPos = clickedPos
        clickedPos = posAdapter
        when (operation) {
            "COPY_RESPONSE" -> {
                copyTextToClipboard(adapterSummarize.fileList[posAdapter].text)
                AdsUtils.logEvent(AdsUtils.underscore(toolType, AnalyticsEvent.COPY), 1, FlowCategory.APPS_FLOW)
                stopTTS()
            }

            "COPY_QUERY" -> {
                copyTextToClipboard(adapterSummarize.fileList[posAdapter].text)
                AdsUtils.logEvent(AdsUtils.underscore(toolType, AnalyticsEvent.COPY_QUERY), 1, FlowCategory.APPS_FLOW)
                stopTTS()
            }

            "SHARE_RESPONSE" -> {
                hideKeyboard(binding.root)
                shareText(adapterSummarize.fileList[posAdapter].text)
                AdsUtils.logEvent(AdsUtils.underscore(toolType, AnalyticsEvent.SHARE), 1, FlowCategory.APPS_FLOW)
                stopTTS()
                // If the previously clicked item is still marked as speaking, the adapter clears
                // that state since speech was just stopped.
                if (lastClickedPos != -1 && adapterSummarize.fileList[lastClickedPos].speaking)
                    adapterSummarize.updateAdapterPosWhenDoneSpeak(lastClickedPos)
            }

            "EDIT_QUERY" -> {
                AdsUtils.logEvent(AdsUtils.underscore(toolType, AnalyticsEvent.EDIT_QUERY), 1, FlowCategory.APPS_FLOW)
                binding.etQuery.run {
                    setText(adapterSummarize.fileList[posAdapter].text)
                    text?.let { setSelection(it.length) }
                }
            }


            "SPEAK" -> {
                // Stops the current utterance but keeps the engine; textToSpeech then creates a
                // new engine for the clicked item.
                tts?.run {
                    stop()
                }
                if (lastClickedPos != -1 && adapterSummarize.fileList[lastClickedPos].speaking)
                    adapterSummarize.updateAdapterPosWhenDoneSpeak(lastClickedPos)
                AdsUtils.logEvent(AdsUtils.underscore(toolType, AnalyticsEvent.AUDIO), 1, FlowCategory.APPS_FLOW)
                textToSpeech()
            }

            "STOP_SPEAK" -> {
                stopTTS()
                AdsUtils.logEvent(AdsUtils.underscore(toolType, AnalyticsEvent.STOP), 1, FlowCategory.APPS_FLOW)
            }

            "DISLIKE" -> {
                toast(this, StringResources.res_opinion)
                AdsUtils.logEvent(AdsUtils.underscore(toolType, AnalyticsEvent.DISLIKE), 1, FlowCategory.APPS_FLOW)
            }

            "LIKE" -> {
                toast(this, StringResources.res_opinion)
                AdsUtils.logEvent(AdsUtils.underscore(toolType, AnalyticsEvent.LIKE), 1, FlowCategory.APPS_FLOW)
            }

            "REGENERATE_RESPONSE" -> {
                Log.e("regenrate", "===>SummarxieActivity::$totalFreeHits")

                stopTTS()
                if (lastClickedPos != -1 && adapterSummarize.fileList[lastClickedPos].speaking)
                    adapterSummarize.updateAdapterPosWhenDoneSpeak(lastClickedPos)
                // The limit applies only to a non-negative quota and non-premium users; with
                // totalFreeHits 3 and responseCount 3 the request is refused.
                if (responseCount >= totalFreeHits && totalFreeHits >= 0 && !sharedPreferencesManager.readPremiumStatus()) {
                    toast(this, StringResources.reqlimitreached)
                } else {
                    regenerate = true
                    // The query to repeat is the entry just above the response, unless that entry is itself a response
                    lastQuery = if (posAdapter != 0 && adapterSummarize.fileList[posAdapter - 1].type != "RESPONSE") adapterSummarize.fileList[posAdapter - 1].text else ""
                    // An empty query means the response is the summary, so the count is resynced
                    // from preferences and the summary is regenerated through the sheet.
                    if (lastQuery.isEmpty()) {
                        isFirstTime = true
                        responseCount = sharedPreferencesManager.queryCount
                        regenerateResponse()
                    } else {
                        // A query already running is not repeated; the user is told instead.
                        if (job?.isActive == true)
                            toast(this, StringResources.response_in_progress)
                        else
                            askQuery(lastQuery)
                    }
                    AdsUtils.logEvent(AdsUtils.underscore(toolType, AnalyticsEvent.REGENERATE), 1, FlowCategory.APPS_FLOW)

                }
            }

            "REPORT" -> {
                // Opens the report sheet; its result comes back to onBottomSheetCallback as a
                // ReportIcon for clickedPos.
                ChatReportBottomSheet.newInstance().show(this@ChatAiActivity.supportFragmentManager,null)
            }
        }
    }

    /**
     * Regenerates the summary: refuses while a response is pending or offline, adds a loading
     * item, then either enforces the quota or opens the summarizing sheet.
     */
    internal fun regenerateResponse() {
        AdsUtils.log("regenerateResponse", "==== $isResponseInProgress")
        if (isResponseInProgress) {
            toast(this, StringResources.response_in_progress)
            return
        }
        // The flag is set before the connectivity check and cleared again when returning on no
        // internet.
        isResponseInProgress = true
        if (!AdsUtils.isInternetConnected(this)) {
            isResponseInProgress = false
            toast(this, StringResources.nointernet)
            return
        }

        // The loading item is added before the quota check, so the list shows it on both paths
        // below.
        addItemToList("", "LOADING_RESPONSE", "NN")

        // When the quota is used up for a non-premium user, the banner shows the limit text and
        // the send button is rewired to open the Get Pro sheet.
        if (totalFreeHits >= 0 && totalFreeHits <= responseCount && !sharedPreferencesManager.readPremiumStatus()) {
            binding.includedGetProLayout.tvPro.text = getString(StringResources.reqlimitreached)

            if (totalFreeHits >= 0) {
                binding.ivSendQuery.setImageResource(R.drawable.ic_premium_send)
                binding.ivSendQuery.setSmartClickListener {
                    checkFileValidity { isValid ->
                        if (isValid) {
                            if (!AdsUtils.isInternetConnected(this)) return@checkFileValidity
                            openGetProBottomSheet { }
                        }
                    }
                }
                customErrorToast(this, StringResources.reqlimitreached)
                openGetProBottomSheet { }
            }
            return
        } else {
            // With quota left the summarizing sheet opens, and its result arrives in
            // onBottomSheetCallback.
            openBottomSheet()
            currentSentenceIndex = 0
        }
    }

    /**
     * Sends the typed query when online, nothing is pending, the text is not blank and the quota
     * allows; every other case shows a message or the paywall.
     */
    private fun resetSendQueryListener() {

        if (!AdsUtils.isInternetConnected(this)) {
            toast(this, StringResources.no_internet)
            return
        }

        if (isResponseInProgress) {
            toast(this, StringResources.response_in_progress)
            return
        }
        hideKeyboard(binding.ivSendQuery)

        // The quota allows when it is unlimited, when it is above responseCount or when premium;
        // with totalFreeHits 5 and responseCount 2 the query is sent.
        if (binding.etQuery.text.toString().trim().isNotEmpty() && AdsUtils.isInternetConnected(this) &&
            (totalFreeHits < 0 || totalFreeHits > responseCount || sharedPreferencesManager.readPremiumStatus())
        ) {
            AdsUtils.log("sendquery", "-----resetSendQueryListener")
            askQuery(binding.etQuery.text.toString())
            // After the first send the input row is moved to its chat position above the
            // description.
            updateEditTxtParams()
        } else {
            // Quota left but the send was refused: blank text gets a toast, and non-blank text,
            // which was refused only by the connection check, opens the paywall.
            if (totalFreeHits != 0 && responseCount < totalFreeHits) {
                if (binding.etQuery.text.toString().trim().isEmpty()) {
                    AdsUtils.log("sendquery", "-----resetSendQueryListener2")
                    toast(this, StringResources.emptyquery)
                } else {
                    AdsUtils.log("sendquery", "-----resetSendQueryListener3")
                    openPremiumScreen()
                }
            } else {
                AdsUtils.log(
                    "sendquery",
                    "-----resetSendQueryListener1 $totalFreeHits--$responseCount"
                )
                // Quota used up for a non-premium user opens the paywall before the text is even
                // checked.
                if (totalFreeHits >= 0 && totalFreeHits <= responseCount && !sharedPreferencesManager.readPremiumStatus()) {
                    openPremiumScreen()
                } else if (binding.etQuery.text.toString().trim().isEmpty()) {
                    toast(this, StringResources.emptyquery)
                } else {
                    openPremiumScreen()
                }
            }
        }

    }


    /**
     * Needs at least two items; in SUMMARIZE mode it scrolls only when asked by a click, so a lone
     * summary stays at its top.
     */
    internal fun scrollToLastPosition(click: Boolean = false) {
        if (adapterSummarize.fileList.size > 1 && (mIntentData.toolType != "SUMMARIZE" || click)) {
            binding.rvChatUser.scrollToPosition(adapterSummarize.fileList.size - 1)
            AdsUtils.hide(binding.ivMoveToBottom)
        }
    }

    /**
     * Shows the file name without its extension in the header and in the no-summary placeholder.
     */
    private fun setFileName() {
        val fileName1 = mIntentData.filePath.getLast()
        val fileName2 = fileName1.removeFileExtension()
        binding.tvSummarizeHead.text = fileName2
        binding.noSummaryFilePlaceholder.tvFileName.text = fileName2
    }


    private fun setKeyboardVisibilityListener(onKeyboardVisibilityChanged: (Boolean) -> Unit) {
        val parentView: View = binding.root
        // Runs on every global layout pass and compares the visible window frame with the root
        // height to infer the keyboard.
        parentView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            parentView.getWindowVisibleDisplayFrame(r)
            val screenHeight: Int = parentView.rootView.height

            // With a 2000 px root and a visible frame ending at 1200 px, keypadHeight is 800,
            // above 300, so the keyboard counts as shown.
            val keypadHeight = screenHeight - r.bottom

            // Treat the keyboard as shown when it covers more than 15% of the screen
            val isKeyboardNowVisible = keypadHeight > screenHeight * 0.15
            // The callback fires only on a change, so repeated layout passes with the same state
            // do nothing.
            if (isKeyboardVisible != isKeyboardNowVisible) {
                isKeyboardVisible = isKeyboardNowVisible
                onKeyboardVisibilityChanged(isKeyboardVisible)
            }
        }
    }

    /**
     * Handles each state of a query request; progress states only log, success shows and stores
     * the answer, and errors show an error item.
     */
    fun setQueryDataOnView(resource: NetworkResponse<QueryResponse?>) {
        log("setQueryDataOnView", "setQueryDataOnView===$resource")
        // The in-progress flag clears one second later for every status, including progress
        // updates.
        delay(1000) {
            isResponseInProgress = false
        }
        when (resource.status) {


            ResponseStatus.UPLOADING -> {
                log("setQueryDataOnView", "setQueryDataOnView:progress===${resource.message}")
            }

            ResponseStatus.SUCCESS -> {
                updateFreeHitsCount()
                delay(500) {
                    // Only answers flagged relevant are stored with the session; an irrelevant
                    // answer is shown but not saved.
                    if (resource.data?.is_relevant == true) {
                        log("queryResponse", "data===${resource.data}----sessionId:${sessionId}")
                        resource.data?.let { it1 ->
                            log("queryResponse", "let===${resource.data}----sessionId:${sessionId}")
                            updateSessionIdInDb(
                                sessionId.toString(),
                                it1
                            )
                        }

                    }
                    // A null answer reads as the text null after toString and would be shown as
                    // such.
                    log("-----", resource.data?.answer.toString().trim() + "answer")


                    // The loading item is taken out before the answer is appended, so the answer
                    // takes its place.
                    adapterSummarize.removeSingleItem()
                    addItemToList(
                        resource.data?.answer.toString().trim(), "RESPONSE", "AA"
                    )

                }
                logEvent(
                    underscore(
                        underscore(
                            AnalyticsEvent.OVERALL,
                            AnalyticsEvent.CHAT_WITH_PDF
                        ), AnalyticsEvent.SUCCESS
                    ), AnalyticsEvent.CHAT_WITH_PDF, FlowCategory.APPS_FLOW
                )
                logEvent(
                    underscore(underscore(toolType, AnalyticsEvent.QUERY), AnalyticsEvent.SUCCESS),
                    1, FlowCategory.APPS_FLOW
                )
                // The survey prompt is considered only after a successful answer, and only once
                // enough queries have been made.
                showFeedbackSheetRemote()
            }

            ResponseStatus.ERROR -> {
                launchMain {
                    // The guard avoids removing from an empty list when the error arrives after
                    // the chat was cleared.
                    if (adapterSummarize.fileList.size > 0) {
                        adapterSummarize.removeSingleItem()
                    }
                    addItemToList(
                        resources.getString(StringResources.err_in_summary),
                        "ERROR_IN_RESPONSE",
                        "ERROR"
                    )
                    toast(StringResources.errqna)

                    logEvent(
                        underscore(
                            underscore(
                                AnalyticsEvent.OVERALL,
                                AnalyticsEvent.CHAT_WITH_PDF
                            ), AnalyticsEvent.FAILED
                        ), AnalyticsEvent.CHAT_WITH_PDF, FlowCategory.APPS_FLOW
                    )
                    logEvent(
                        underscore(
                            underscore(toolType, AnalyticsEvent.QUERY),
                            AnalyticsEvent.ERROR
                        ), resource.message.toString(), FlowCategory.APPS_FLOW
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * A tapped suggestion becomes a query and its stored answer without calling the service; the
     * FAQ is deleted from the database and from the row.
     */
    fun setSuggestionToText(param: FaqsModel, positionItem: Int) {
        Log.e("paramid", "setSuggestionToText=== ${param.id}")
        if (isResponseInProgress) {
            toast(StringResources.response_in_progress)
            return
        }
        addQueryToDb(param.question)
        addItemToList(param.question, "QUERY", "QQQ")

        // The answer follows 300 ms later so the query item is added first.
        delay(300) {
            addResponseToDb(param.answer)
            addItemToList(param.answer, "RESPONSE", "RR")
        }
        launchIO {
            DeleteFaqCoroutine(param, this@ChatAiActivity).run()
        }
        adapterSuggestion.removeItemFromPosition(positionItem)
        binding.rvSuggestions.showIf(adapterSuggestion.itemCount > 0)
        logEvent(
            underscore(
                toolType, AnalyticsEvent.FAQ_CLICKED
            ), 1, FlowCategory.APPS_FLOW
        )
    }

    /**
     * Shares plain text through the system chooser.
     */
    private fun shareText(text: String) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(intent, "Share text via"))
    }

    private fun showDisplayAd(qnaBinding: QnaBinding) {
        // No display ad in landscape or for premium users; the container is hidden in both cases.
        if (isLandscape()) {
            qnaBinding.includedAdLayout.root.hide()
            return
        }
        if (chatViewModel.readPremiumStatus()) {
            qnaBinding.includedAdLayout.root.hide()
            return
        }
        // Without a loaded ad nothing is shown and the container keeps its current visibility.
        val displayAd = chatViewModel.displayAd ?: return
        qnaBinding.includedAdLayout.root.show()


        // A negative timer means no value came from a loaded ad, so the remote config interval for
        // this screen is used.
        if (reloadTimer < 0) {
            reloadTimer = chatViewModel.remoteConfig.summarizeNative.timer
        }
        this.showDisplayAd(
            displayAd,
            qnaBinding.includedAdLayout.root,
            reloadTimer,
            onAdReloaded = {
                weakActivity?.get()?.let {
                    // The reload callback can fire after the activity is gone, so it goes through
                    // the weak reference and checks the activity is alive.
                    if (!it.isFinishing && !it.isDestroyed) {
                        logEvent(
                            underscore(
                                toolType, AnalyticsEvent.DISPLAY_AD_RELOADED
                            ), 1, FlowCategory.APPS_FLOW
                        )
                        // The new ad is requested only while the activity is resumed.
                        lifecycleScope.launchWhenResumed {
                            LoadAdsCoroutine(chatViewModel, this@ChatAiActivity, qnaBinding).run()
                        }
                    }
                }
            },
        )
        // Reset after showing, so a later showDisplayAd without a fresh ad uses an interval of 0.
        reloadTimer = 0
    }


        /**
         * Offers the feedback survey once: it needs the survey enabled, a positive session count
         * no greater than responseCount, no earlier showing and a parsable survey.
         */
        private fun showFeedbackSheetRemote() {
            val remoteSessionCount = chatViewModel.getRemoteAiChatSurveySessionCount()

            if (!chatViewModel.isRemoteAiChatSurveyEnabled()) return
            // With a session count of 3, the prompt waits until responseCount reaches 3.
            if (remoteSessionCount <= 0 || remoteSessionCount > responseCount) return
            if (chatViewModel.isChatAiAlreadyShown()) return

            chatViewModel.parseRemoteAiChatSurveyForDisplay() ?: run {
                Log.w("ChatAiActivity", "showFeedbackSheetRemote: no remote survey, skip")
                return
            }

            logEvent(
                underscore(AnalyticsEvent.AI_ASSISTANT, AnalyticsEvent.FEEDBACK), 1, FlowCategory.APPS_FLOW
            )

            // The shown flag is saved before the sheet opens, so the prompt is not offered again
            // even if it is dismissed.
            chatViewModel.setChatAiShown()
            FeedbackStartBottomSheetRemote.newInstance()
                .setListeners(
                    onAllow = {
                        logEvent(
                            underscore(AnalyticsEvent.AI_ASSISTANT, AnalyticsEvent.FEEDBACK_START),
                            1, FlowCategory.APPS_FLOW
                        )
                        openFeedBackSheetAiRemote()
                    }, onCloseOrLater = {
                        logEvent(
                            underscore(AnalyticsEvent.AI_ASSISTANT, AnalyticsEvent.FEEDBACK_SKIP), 1,
                            FlowCategory.APPS_FLOW
                        )
                    })
                .show(supportFragmentManager, "FeedbackStartBottomSheetRemoteAiChat")
        }

    /**
     * Inflates the overflow menu into a focusable popup that closes on outside touches, with Clear
     * chat and View PDF entries.
     */
    private fun showPopUpMenu(view: View) {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(LayoutResources.ai_menu, null)
        popupWindow = PopupWindow(
            popupView,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            isOutsideTouchable = true
        }
        popupWindow?.isFocusable = true
        val tvClear = popupView.findViewById<TextView>(
            ViewIds.tvClearChat
        )
        val tvViewPdf = popupView.findViewById<TextView>(ViewIds.tvViewPdf)

        tvClear.setSmartClickListener {
            log("tvClearChat", "===${mIntentData.filePath}")
            logEvent(
                underscore(
                    toolType,
                    AnalyticsEvent.CLEAR_CHAT,
                ), 1, FlowCategory.APPS_FLOW
            )

            // Clearing the stored chat runs on IO while the screen leaves right away through
            // onBackPress.
            launchIO {
                clearChatCoroutine()
            }

            onBackPress()
        }
        tvViewPdf.setSmartClickListener {
            popupWindow?.dismiss()
            openPdf()
        }
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupWidth = popupView.measuredWidth
        val anchorLocation = IntArray(2)
        view.getLocationOnScreen(anchorLocation)
        // Align the popup's right edge with the anchor's right edge, 16px inset
        val xOffset = -popupWidth - 16
        // With a popup 300 px wide and an anchor 48 px wide the x offset is 48 minus 316, so the
        // popup shifts 268 px left of the anchor.
        popupWindow?.showAsDropDown(view, xOffset + view.width, 0)
        // The popup is shown before dimBehind, which needs its window to exist.
        popupWindow?.let { dimBehind(it) }

    }

    /**
     * shutdown releases the speech engine, so speaking again creates a new one in textToSpeech;
     * the progress overlay is hidden as well.
     */
    internal fun stopTTS() {
        tts?.let {
            it.stop()
            it.shutdown()
        }

        binding.includedProgressLayout.root.hide()

    }

    private fun submitFormAiChatRemote(
        answers: Map<Int, String>,
        onDone: () -> Unit,
    ) {
        Log.i("ChatAiActivity", "submitFormAiChatRemote: starting POST to YOUR_FORM_ID")
        // The upload runs on the IO dispatcher in the lifecycle scope, so leaving the screen
        // cancels it.
        lifecycleScope.launch(Dispatchers.IO) { submitAnswersCoroutine(answers, onDone) }
    }

    /**
     * Creates a new engine each time; once it reports SUCCESS it sets English at rate 1.2 and
     * reads the item at clickedPos, replacing anything queued.
     */
    internal fun textToSpeech() {
        tts =
            TextToSpeech(this) { i: Int ->
                if (i == TextToSpeech.SUCCESS) {
                    tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                        override fun onStart(s: String) {
                            Log.e(
                                "TextToSpeech", "onStart: $s"
                            )
                        }

                        override fun onDone(s: String) {

                            Log.e("TextToSpeech", "On Done" + clickedPos)
                        }

                        override fun onError(s: String) {}
                    })

                    Log.e("TextToSpeech", "On Done" + clickedPos)

                    tts?.setLanguage(Locale("en"))

                    tts?.setSpeechRate(1.2f)

                    // The text goes through the adapter's formatText before speaking; the
                    // utterance id passed is the platform's ACTION_TTS_QUEUE_PROCESSING_COMPLETED
                    // constant.
                    tts?.speak(
                        adapterSummarize.formatText(
                            (adapterSummarize.fileList[clickedPos] as ChatModel).text,
                            getColor(ColorResources.icon_color_)
                        ), TextToSpeech.QUEUE_FLUSH, null, TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED
                    )
                }
            }

    }

    /**
     * prms and params are the same LayoutParams object from contetSend, so the 22 px vertical
     * margins and the new constraints all land on one object.
     */
    fun updateEditTxtParams() {
        val contetSend = binding.contetSend
        val prms = contetSend.layoutParams as ConstraintLayout.LayoutParams
        val params = binding.contetSend.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(
            prms.leftMargin,
            22,
            prms.rightMargin,
            22
        )
        binding.contetSend.layoutParams = params
        prms.startToStart = binding.root.id
        // Attaches the input row above the description text, below the chat.
        prms.bottomToTop = binding.tvDescription.id
        contetSend.layoutParams = prms
    }

    /**
     * On the main thread, sets responseCount to the stored query count plus one, or 0 for premium,
     * saves it and redraws the banner; a stored 2 becomes 3.
     */
    private fun updateFreeHitsCount() {
        launchMain {

            responseCount = if (chatViewModel.readPremiumStatus()) {

                0
            } else {

                sharedPreferencesManager.queryCount + 1
            }

            log("updateFreeHitsCount", "called $responseCount")

            sharedPreferencesManager.setQueryCount(responseCount)

            updateFreeHitsLayout(binding)
        }
    }

    /**
     * Draws the quota banner and chooses what the send button does; nothing runs once the activity
     * is finishing or destroyed.
     */
    private fun updateFreeHitsLayout(binding: QnaBinding) {
        try {
            if (isFinishing || isDestroyed) return

            log("updateFreeHitsCount", "updateLayout called ${responseCount}")

            val includedBinding = binding.includedGetProLayout
            includedBinding.tvPro.isSelected = true
            includedBinding.tvPro.isFocusable = true
            includedBinding.tvPro.isFocusableInTouchMode = true

            log("chkquery", "if called $totalFreeHits")

            val hasPremium = chatViewModel.sharedPreferences.readPremiumStatus()

            when {
                // Only non-premium users with a non-negative quota see the countdown; premium or
                // unlimited takes the else branch.
                !hasPremium && totalFreeHits >= 0 -> {
                    when {
                        // A quota of 0 means no free queries, so the send button opens the Get Pro
                        // flow.
                        totalFreeHits <= 0 -> {
                            includedBinding.tvPro.text = getString(StringResources.get_pro_)
                            includedBinding.tvGetProWithBg.show()
                            includedBinding.tvGetPro.hide()
                            binding.ivSendQuery.setImageResource(DrawableRes.ic_premium_send)
                            binding.ivSendQuery.setSmartClickListener {
                                onGetProClickFirst()
                            }
                            log("updateFreeHitsCount", "elseif called $responseCount")
                        }

                        else -> {
                            // With totalFreeHits 5 and a stored query count of 2 the banner shows
                            // 3 remaining; at 5 it switches to Get Pro, and at 7 the difference is
                            // negative and only the Get Pro text is set.
                            val remainingFreeHits = totalFreeHits - sharedPreferencesManager.queryCount
                            log("updateFreeHitsCount", "remainingFreeHits called $responseCount")
                            when {
                                remainingFreeHits == 0 -> {
                                    includedBinding.tvPro.text = getString(StringResources.get_pro_)
                                    includedBinding.tvGetProWithBg.show()
                                    includedBinding.tvGetPro.hide()
                                    binding.ivSendQuery.setImageResource(DrawableRes.ic_premium_send)
                                    binding.ivSendQuery.setSmartClickListener {
                                        onGetProClickSecond()
                                    }
                                }
                                totalFreeHits - sharedPreferencesManager.queryCount < 0 ->
                                    includedBinding.tvPro.text = getString(StringResources.get_pro_)

                                else ->
                                    includedBinding.tvPro.text =
                                        "${totalFreeHits - sharedPreferencesManager.queryCount} ${getString(StringResources.reqremaining)}"
                            }
                        }
                    }
                }

                else -> {
                    // Premium or unlimited: the banner hides, the send icon follows whether the
                    // input is empty, and the button sends normally.
                    includedBinding.root.hide()
                    if (binding.etQuery.text.toString().isEmpty()) {
                        binding.ivSendQuery.setImageResource(DrawableRes.ic_send_disabled)
                    } else {
                        binding.ivSendQuery.setImageResource(DrawableRes.ic_send_able)
                    }

                    binding.ivSendQuery.setSmartClickListener {
                        onSendQueryFirst()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Stores the question and answer for the file and records the session id; without a summary
     * row it first creates the chat entry.
     */
    private fun updateSessionIdInDb(id: String, queryResponse: QueryResponse) {
        launchIO {
            val summary = chatViewModel.getSummary(mIntentData.filePath)
            if (summary != null) {
                chatViewModel.addQnA(
                    QnAEntity(
                        chatPath = mIntentData.filePath,
                        qa = queryResponse.question,
                        type = "QUERY"
                    )
                )
                chatViewModel.addQnA(
                    QnAEntity(
                        chatPath = mIntentData.filePath,
                        qa = queryResponse.answer,
                        type = "RESPONSE"
                    )
                )
                // Here the id passed in is stored, while the branch below stores the activity's
                // sessionId field when it is not null.
                chatViewModel.updateSessionIdByPath(id, mIntentData.filePath)
            } else {
                // No summary stored for this file yet: create its chat entry first
                chatViewModel.addChatDataToDb(
                    ChatEntity(
                        System.currentTimeMillis(),
                        mIntentData.filePath
                    )
                )
                log("queryResponse", "updateSessionIdInDb $sessionId")
                sessionId?.let {
                    chatViewModel.updateSessionIdByPath(
                        it, mIntentData.filePath
                    )
                }
                chatViewModel.addQnA(
                    QnAEntity(
                        chatPath = mIntentData.filePath,
                        qa = queryResponse.question,
                        type = "QUERY"
                    )
                )
                chatViewModel.addQnA(
                    QnAEntity(
                        chatPath = mIntentData.filePath,
                        qa = queryResponse.answer,
                        type = "RESPONSE"
                    )
                )
            }

        }

    }

    /**
     * Shows the chat list and, when queries are enabled remotely, the input area; with items
     * present the input row also moves to its chat position.
     */
    fun updateViews() {
        runOnUiThread {
            binding.rvChatUser.show()
            if (chatViewModel.remoteConfig.summarize.isQueryEnable) {
                binding.contetDescp.show()
            }
            if (adapterSummarize.fileList.isNotEmpty()) {
                updateEditTxtParams()
            }
        }
    }

    /**
     * Send handler used by the banner logic when the quota allows normal sends.
     */
    private val onSendQueryFirst = onClick@{
        checkFileValidity {
            if (it) {
                resetSendQueryListener()

            }
        }
    }

    /**
     * Both Get Pro handlers check the file first and open the sheet only for a valid file.
     */
    private fun onGetProClickFirst() {
        checkFileValidity {
            if (it) {
                openGetProBottomSheet {

                }
            }
        }
    }

    private fun onGetProClickSecond() {
        checkFileValidity {
            if (it) {
                openGetProBottomSheet {

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The intent data is read before super.onCreate so the base setup and bindings see the
        // right file and tool type.
        mIntentData = ChatAiIntentHandler.default(this).getDataHandler() as ChatAiIntentHandler
        // Overwrites a global base URL from remote config. Every later summary request in the
        // process uses it, not only this screen. It is set, and pdfModule reloaded to pick it up,
        // before the base setup resolves the view model, whose client is made with the URL set then.
        NetworkConfig.SUMMARY_BASE_URL = get<FilesRepository>().getRemoteAdSettings().summarize.baseUrl
        // Unloading and loading pdfModule again makes Koin build its definitions afresh with the
        // new base URL.
        unloadKoinModules(pdfModule)
        loadKoinModules(pdfModule)
        super.onCreate(savedInstanceState)
        // Falls back to the tool type in the manifest metadata when the intent has none.
        toolType = mIntentData.toolType ?: getToolTypeFromMetaData(this).name

        // Without a connection the user is sent back to the home screen
        if (!isInternetConnected()) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
            animateActivity(false)
            return
        }

        // The checks below run only when online; offline the method has already returned.
        handleEvent()
        log("chatpdf", "ToolType $toolType")
        log("chatpdf", "Metadata${getToolTypeFromMetaData(this).name}")
        log("chatpdf", "MIntent${mIntentData.toolType}")

        getIntentPath()
        // Chat mode opens the keyboard right away so the user can type a question.
        if (toolType == "CHAT_WITH_PDF") {
            showKeyboard(binding.root)
        }
    }

    override fun onResume() {
        super.onResume()
        // Resyncs the count with preferences, since the paywall or another screen may have changed
        // it.
        responseCount = sharedPreferencesManager.queryCount

        scrollToLastPosition()
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // A missing entry yields an empty list; the toast shows how many items were restored.
        chatList = savedInstanceState.getParcelableArrayList("chat_list") ?: arrayListOf()
        toast(this@ChatAiActivity, chatList.size.toString())
    }


    /**
     * Dispatches results from the bottom sheets by their type; unrecognized values are ignored.
     */
    override fun onBottomSheetCallback(click: Any) {
        if (click is GetProAction.Operation) {
            if (click.type == "GET_PRO") {
                openPremiumScreen()
            }
        }
        else if (click is SummarizeState.Generic) {
            (supportFragmentManager.findFragmentByTag("is_summarizing") as DialogFragment?)?.dismiss()

            // Two items are removed for a Generic result, and the suggestions return after one
            // second.
            adapterSummarize.removeSingleItem()
            adapterSummarize.removeSingleItem()

            delay(1000) {
                showOrHideWhatNext(false)
            }
        }
        else if (click is SummarizeState.Operation) {
            // One item is removed, the sheet closes, and a non-empty summary is added and counted;
            // an empty one only brings the suggestions back.
            adapterSummarize.removeSingleItem()
            (supportFragmentManager.findFragmentByTag("is_summarizing") as DialogFragment?)?.dismiss()
            if (click.summary.isNotEmpty()) {
                addSummaryToView(click.summary, true)
                updateFreeHitsLayout(binding)
            }

            delay(1000) { showOrHideWhatNext(false) }
        }
        else if (click is ReportIcon) {
            when(click) {
                is ReportIcon.OffensiveReportIcon -> {
                    // The bounds check keeps a stale clickedPos from indexing outside the chat
                    // list.
                    if (adapterSummarize.fileList.isNotEmpty() && (clickedPos > -1 && clickedPos < adapterSummarize.fileList.size)) {
                        tts?.stop()
                        val response = (adapterSummarize.fileList[clickedPos] as ChatModel).text
                        // The stored entry is deleted by its text, and the item is marked as
                        // reported.
                        chatViewModel.deleteQnA(response)
                        adapterSummarize.offensiveReportFlag(clickedPos)
                    }
                }

                is ReportIcon.HideReportIcon -> {
                    adapterSummarize.hideReportFlag(clickedPos)
                }
            }
        }
        else if (click is PasswordAction.Operation) {
            when(click.type) {
                 "SUMMARIZE", "CHAT_WITH_PDF" ->
                    {
                        val password = click.password
                        // The entered password is checked against the file; if it still reads as
                        // protected the summarizing sheet closes and the password dialog opens
                        // again.
                        isProtectedFile(mIntentData.filePath, password) {

                            if (it.first == ProtectionType.PASSWORD_PROTECTED) {
                                (supportFragmentManager.findFragmentByTag("is_summarizing") as? DialogFragment)?.dismiss()
                                PasswordDialog.getInstance(click.type).show(supportFragmentManager, "password_dialog")
                            }
                            else {
                                savePassword(password = password)
                            }

                        }
                    }
                }

        }
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new file replaces the chat, so the adapter is emptied before the new intent is read.
        adapterSummarize.clearItems()

        setIntent(intent)
        setIntent(intent)
        // Reads the new intent the same way onCreate does; setIntent must come first so the
        // handler sees it.
        mIntentData = ChatAiIntentHandler.default(this).getDataHandler() as ChatAiIntentHandler
        toolType = mIntentData.toolType ?: getToolTypeFromMetaData(this).name


        // Analytics event log for SHORTCUT Events
        val isFromShortcut = intent.getBooleanExtra("FROM_EXTERNAL_SHORTCUT", false)
        log("ChatAiLog", "isFromShortcut: $isFromShortcut")
        if(isFromShortcut){
            logEvent(underscore(underscore(AnalyticsEvent.SHORTCUT, toolType), AnalyticsEvent.SHOWN), 1, FlowCategory.APPS_FLOW)
        }else{
            logEvent(underscore(underscore(AnalyticsEvent.INTENT, toolType), AnalyticsEvent.SHOWN), 1, FlowCategory.APPS_FLOW)
        }

        log("chatpdf", "ToolType $toolType")
        log("chatpdf", "Metadata${getToolTypeFromMetaData(this).name}")
        log("chatpdf", "MIntent${mIntentData.toolType}")

        getIntentPath()
    }

    override fun onBackPress() {

        // Back press log for counts
        logEvent(
            underscore(toolType, AnalyticsEvent.BACK_PRESSED),
            "adAvailable:${chatViewModel.interstitialAd != null}", FlowCategory.APPS_FLOW
        )

        // The ad is shown only when one is cached and the user is not premium.
        val isInterstitialAdDeliver = chatViewModel.interstitialAd != null && !(chatViewModel.readPremiumStatus())


        if (this.isInternetConnected()) {
            // Records whether this exit was an ad opportunity, only when online.
            AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.SUMMARIZE, isInterstitialAdDeliver)
        }

        if (isInterstitialAdDeliver) {
            // When the ad shows, the method returns right after; the closed callback finishes the
            // navigation through onBackPressAdClosed.
            chatViewModel.incrementInterstitialAdCounter()

            // Get start time
            val startTime = System.currentTimeMillis()

            // Interstitial shown log
            logEvent(underscore(toolType, AnalyticsEvent.INTERSTITIAL_SHOWN), "", FlowCategory.APPS_FLOW)

            this.showInterstitialAd(
                chatViewModel.interstitialAd,
                {
                    val endTime = System.currentTimeMillis()
                    val timeTaken = endTime - startTime

                    logEvent(
                        underscore(toolType, AnalyticsEvent.INTERSTITIAL_SUCCESS),
                        "Time_Taken_$timeTaken", FlowCategory.APPS_FLOW
                    )
                },
                {
                    val endTime = System.currentTimeMillis()
                    val timeTaken = endTime - startTime

                    logEvent(
                        underscore(toolType, AnalyticsEvent.INTERSTITIAL_FAILED),
                        "Time_Taken_$timeTaken", FlowCategory.APPS_FLOW
                    )
                }
            )
            return
        }

        chatViewModel.sharedPreferences.setDefaultRatingShow(true)

        hideKeyboard(binding.root)
        // Without an ad: as the task root the file chooser opens, otherwise the normal back
        // handling runs.
        if (isTaskRoot) {
            log("onBackPress", "==== istaskroot:${mIntentData.toolType}")
            ChooseFileLauncher(
                activity = weakReference(),
                fileType = FileType.PDF.toString(),
                toolType = mIntentData.toolType?.toToolType()?.name ?: ""
            ).startActivity()
        } else {
            super.onBackPress()
        }
    }

    /**
     * Releases the popup, speech, the query job, the network listener and the ads before
     * super.onDestroy.
     */
    override fun onDestroy() {

        // popup
        popupWindow?.dismiss()
        popupWindow = null
        // tts
        stopTTS()
        tts = null

        job?.cancel()
        job = null


        // Stops the network callbacks started in bindObservers.
        networkListener.stopListeningForNetworkChanges()

        binding.includedAdLayout.includedAdmobLayout.nativeAdView.destroy()
        (chatViewModel.displayAd as? DisplayAd)?.destroyAd()
        chatViewModel.displayAd = null
        chatViewModel.setInterstitialAd(null)
        binding.includedAdLayout.root.removeAllViews()

        super.onDestroy()
    }

    override fun windowInsets(left: Int?, top: Int?, right: Int?, bottom: Int?, view: View?) {
        // Top and bottom insets are passed as 0, so only left and right insets apply.
        super.windowInsets(left, 0, right, 0, view)
    }

    override fun onPause() {
        super.onPause()
        // Speech stops whenever the screen leaves the foreground.
        stopTTS()
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        log("summaryBSflow", "ChatAiActivity:called")
        AdOpportunityTracker.startScreenTimer("SUMMARIZE")

        val rvChatUser = binding.rvChatUser
        rvChatUser.layoutManager = LinearLayoutManager(this)
        rvChatUser.adapter = adapterSummarize

        // totalFreeHits is read before updateLayout, which draws the banner from it.
        totalFreeHits = chatViewModel.remoteConfig.summarize.freeQueriesCount
        log("chkQuery", "onViewBindingCreated called ${chatViewModel.remoteConfig.summarize.freeQueriesCount}")
        binding.updateLayout()
        addEvent()

        // Limits for summarizing come from the remote config
        FILE_SIZE_LIMIT = chatViewModel.remoteConfig.summarize.fileSize
        log("SUMMARY", FILE_SIZE_LIMIT.toString())
        MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC = chatViewModel.remoteConfig.summarize.filePages
        log("SUMMARY", MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC.toString())
    }

    /**
     * Maps stored FAQ rows to the models the suggestion adapter shows, keeping question, answer
     * and id.
     */
    fun List<FaqsEntity>.toFaqsModelList(): ArrayList<FaqsModel> {
        return ArrayList(map { FaqsModel(it.question, it.answer, it.id) })
    }

    override fun QnaBinding.bindObservers() {
        //handling network listener
        networkListener.listenForNetworkChanges()

        checkInternet()


        // Loads the FAQs stored for the file on IO; a missing entry yields an empty list.
        launchIO {
            val response =
                chatViewModel.getAllFaqs(mIntentData.filePath)
            faqList = response?.faqs?.let { it.toFaqsModelList() } ?: ArrayList()
        }

        launchMain {
            // collectLatest cancels work on an earlier summary when a new one is emitted, so only
            // the latest one finishes.
            sharedFlow.collectLatest {
                LocalSummaryCollector(this@ChatAiActivity)(it as String)
            }
        }
    }

    override fun QnaBinding.bindViews() {

        // The progress overlay gets its message now but stays hidden until needed.
        includedProgressLayout.tvProgressMessage.text =
            getString(StringResources.extract_text_please_wait)
        includedProgressLayout.root.hide()

        setStatusBarColor(
            this@ChatAiActivity,
            if (isDarkModeEnabled(this@ChatAiActivity)) ColorResources.actionbarcolor else ColorResources.colorBackgroundLight,
            true, true
        )
        setFileName()
        // The input area hides when remote config disables queries.
        if (!chatViewModel.remoteConfig.summarize.isQueryEnable) {
            contetDescp.hide()
        }
    }



    override fun QnaBinding.bindListeners() {
        ivBack.setSmartClickListener {
            // The back arrow finishes directly, skipping onBackPress and its interstitial.
            finish()
        }
        includedGetProLayout.root.setSmartClickListener {
            log("getPRO====", "GET PRO onCreate", false)
            openPremiumScreen()
        }

        ivSendQuery.setSmartClickListener {
            onSendClick(ivSendQuery)
        }
        ivMoveToBottom.setSmartClickListener {
            // The scroll waits 150 ms so a newly added item is laid out first.
            mainHandler.postDelayed({
                if ((rvChatUser.adapter?.itemCount ?: 0) > 0) {
                    rvChatUser.scrollToPosition(
                        rvChatUser.adapter?.itemCount!! - 1
                    )
                }
            }, 150)
        }
        contetSend.setSmartClickListener {
            onSendClick(contetSend)
        }
        ivMenu.setSmartClickListener {

            // The menu opens only when there is chat to clear or a file to view.
            if (rvChatUser.adapter?.itemCount ?: 0 > 0) {
                onMenuClick(ivMenu)
            }
        }

        ivReport.setSmartClickListener {
            // The sheet is shown only while the activity is alive and its state is not saved,
            // since showing after that throws.
            if (!isFinishing && !isDestroyed && supportFragmentManager?.isStateSaved == false) {
                onReportClick(ivReport)
            }
        }

        // text change listener
        etQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


                // With the quota used up the send icon stays on the premium version whatever is
                // typed.
                if (responseCount >= totalFreeHits && totalFreeHits >= 0 && !sharedPreferencesManager.readPremiumStatus()) {
                    ivSendQuery.setImageResource(DrawableRes.ic_premium_send)
                    return
                }


                if (s.isEmpty())
                    ivSendQuery.setImageResource(DrawableRes.ic_send_disabled)
                else
                    ivSendQuery.setImageResource(DrawableRes.ic_send_able)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Add scroll listener to rvChatUser
        rvChatUser.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Scrolling up shows the jump-to-bottom button, and scrolling down or a zero
                // scroll hides it.
                if (dy < 0) {
                    // Scrolling up
                    ivMoveToBottom.show()
                } else if (dy > 0) {
                    // Scrolling down
                    ivMoveToBottom.hide()
                }
                else{
                    ivMoveToBottom.hide()
                }
            }
        })

        noSummaryFilePlaceholder.root.setSmartClickListener {
            // Tapping the placeholder opens the paywall when remote config requires premium to
            // summarize, otherwise the summarizing sheet.
            if (chatViewModel.remoteConfig.summarize.isPremiumRequired) {
                log("getPRO====", "GET PRO onCreate", false)
                openPremiumScreen()
            } else {
                openBottomSheet()
            }
        }

        setKeyboardVisibilityListener { isVisible ->
            handleKeyboardVisibility(this, isVisible)
        }


    }

    /**
     * Requests the back press interstitial and the display ad for this screen when remote config
     * and premium status allow.
     */
    override fun QnaBinding.loadAds() {
        val interstitialInfo: RemoteAdDetails =
            chatViewModel.remoteConfig.summarizeInterstitial
        // The interstitial loads only when enabled, not already shown for this launch, and not yet
        // cached.
        if (isAdEnabled(
                this@ChatAiActivity,
                chatViewModel.sharedPreferenceManager,
                interstitialInfo
            )
            && mIntentData.adShown != true
            && chatViewModel.interstitialAd == null
        ) {
            val activity = weakActivity?.get()
            if (activity != null && !activity!!.isFinishing && !activity.isDestroyed) {
                val startTime = System.currentTimeMillis()
                // Taken right after startTime, so the requested event logs close to 0 seconds.
                val completeLoadTime = toCalculateSeconds(startTime)
                logEvent(
                    underscore(toolType, AnalyticsEvent.INTERSTITIAL_REQUESTED),
                    completeLoadTime,
                    FlowCategory.APPS_FLOW
                )
                val adId: String = interstitialInfo.intAdId
                val adSDKType: Int = chatViewModel.remoteConfig.adSDK.type
                // On success the loaded ad goes to onInterstitialLoaded with the start time and
                // details; failures go to the long callback dispatcher with code 0.
                val listener: (Any?) -> Any = { onLoadAdsResult(this@ChatAiActivity, startTime, interstitialInfo, it) }
                activity!!.loadInterstitialAd(
                    adId,
                    chatViewModel.shouldNotLoadInAppInterstitialAd(),
                    adSDKType,
                    { listener(it) },
                    { ChatAiLongCallbackDispatcher(this@ChatAiActivity, startTime, 0)(it) }
                )
            }
        }
        val adInfo: RemoteAdDetails = chatViewModel.remoteConfig.summarizeNative
        // A display ad loads only when none is pending and the display ad is enabled.
        if (!isLoadingDisplayAd && isAdEnabled(
                this@ChatAiActivity,
                chatViewModel.sharedPreferenceManager,
                adInfo
            )
        ) {
            logEvent(
                underscore(
                    toolType,
                    AnalyticsEvent.DISPLAY_AD_REQUESTED
                ), 1, FlowCategory.APPS_FLOW
            )
            isLoadingDisplayAd = true
            // Reset to -1 so a display reload without new details falls back to the remote timer.
            reloadTimer = -1
            val startTime = System.currentTimeMillis()
            val nativeId: String? = adInfo.nativeAdId
            val bannerId: String? = adInfo.bannerAdId
            val impLevel: Int = adInfo.type
            val adSdk: Int = chatViewModel.remoteConfig.adSDK.type
            // The ad loads into the ad container; success goes to onDisplayAdLoaded, failure to
            // the dispatcher with code 1 and clicks with code 24.
            loadDisplayAd(
                nativeId ?: "", bannerId ?: "", impLevel, includedAdLayout.root,
                adSdk,
                { ad -> onDisplayAdLoaded(startTime, adInfo, this@loadAds, ad as DisplayAd) },
                { ChatAiLongCallbackDispatcher(this@ChatAiActivity, startTime, 1)(it) },
                { ChatAiCallbackDispatcher(this@ChatAiActivity, 24)(it) }
            )
            return
        }

    }
}

