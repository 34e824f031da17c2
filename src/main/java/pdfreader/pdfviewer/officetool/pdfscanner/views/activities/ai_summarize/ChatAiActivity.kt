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
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.QnAEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf

class ChatAiActivity : BaseActivity<QnaBinding>(QnaBinding::inflate), BottomSheetListener {
    companion object {
        private const val TAG = "ChatAiActivity"
    }

    val chatViewModel: AiSummarizeChatViewModel by viewModel()

    private var currentSentenceIndex = 0
    private var isLoadingDisplayAd: Boolean = false
    private var chatList = ArrayList<ChatModel>()
    var faqList: ArrayList<FaqsModel>? = ArrayList()
    private var previousResponses: List<QnAEntity> = emptyList()
    private var text = ""
    private var lastClickedPos = -1
    private var lastQuery = ""
    var mIntentData: AiIntentData = AiIntentData.default(this)
    private var reloadTimer = -1
    private var job: Job? = null
    var tts: TextToSpeech? = null

    val _sharedFlow = MutableSharedFlow<Any>()
    private val sharedFlow: SharedFlow<Any> = _sharedFlow

    private val networkListener: NetworkListener by inject()

    val adapterSummarize by lazyAndroid { SummarizeChatAdapter { } }
    private val adapterSuggestion by lazyAndroid { SuggestionAdapter { } }

    var toolType = "SUMMARIZE"

    var summaryResponseModel: SummaryResponse? = null
    var sessionId: String? = null
    var regenerate = false
    var responseCount = 0
    var totalFreeHits = 0
    var clickedPos: Int = -1
    var isFirstTime = true
    private var sentences: List<String>? = null
    var isKeyboardVisible = false
    var isResponseInProgress = false
    private var popupWindow: PopupWindow? = null

    public override fun onResume() {
        super.onResume()
        // The internet check runs only on the first resume; later resumes only reload the banner.
        // Nothing shown here sets isFirstTime to false.
        if (isFirstTime) {
            checkInternet()
        }
        else {
            AdUtils.loadSmartBanner(this@ChatAiActivity, adRemoteId = CommonAds.BANNER_CHAT, binding?.bannerAdContainer, getFalsePriorityBanner())
        }
    }

    override fun context(): Context = this
    override fun bindListeners() {
        super.bindListeners()
        adsArray(this@ChatAiActivity, binding)

        binding?.apply {


            ivMenu.setOnClickListener {
                binding?.root?.let {
                    showPopUpMenu(
                        anchor = ivMenu,
                        list = this@ChatAiActivity.faqList
                    ) { faqsModel, pos ->

                        lastClickedPos= pos
                        clickedPos = pos
                        clearAdapter()

                        when (faqsModel) {
                            FaqsModel.Summarize -> {
                                hitApi(1, 0, FaqsModel.Summarize)
                            }

                            FaqsModel.CreateBullets -> {
                                hitApi(1, 0, FaqsModel.CreateBullets)
                            }

                            FaqsModel.MainTopic -> {
                                hitApi(1, 0, FaqsModel.MainTopic)
                            }

                            FaqsModel.Recap -> {
                                hitApi(1, 0, FaqsModel.Recap)
                            }

                            // Asking a question sends no request; it only resets the input and
                            // shows the display prompt. lastClickedPos is set to 3 here no matter
                            // which position was picked.
                            FaqsModel.AskQuestion -> {
                                lastClickedPos = 3
                                binding?.etQuery?.text?.clear()
                                addItemToList(
                                    AppConstants.DISPLAY_TEXT,
                                    from = AppConstants.ORDERED_BY_OTHERS,
                                    type = AppConstants.DISPLAY_RESPONSE
                                )

                            }

                            FaqsModel.Translate -> {
                                hitApi(1, 0, FaqsModel.Translate)
                            }

                            FaqsModel.Bullets -> {
                                hitApi(1, 0, FaqsModel.Bullets)

                            }

                            FaqsModel.Paraphrase -> {
                                hitApi(1, 0, FaqsModel.Paraphrase)

                            }

                            else -> {
                                lastClickedPos = 3
                                binding?.etQuery?.text?.clear()
                                addItemToList(
                                    AppConstants.DISPLAY_TEXT,
                                    from = AppConstants.ORDERED_BY_OTHERS,
                                    type = AppConstants.DISPLAY_RESPONSE
                                )
                            }
                        }
                    }
                }
            }

            // Every edit re-evaluates the send button and clears the adapter, including the clear
            // done right after a query is sent.
            binding?.etQuery?.doAfterTextChanged {
                controlButtonSend()
                clearAdapter()
            }
            btnBack.setOnClickSingleTimeClickListener {
                adsNative(null, AppConstants.buttonClick)
                onBackPressed()
            }
            adapterSummarize.setRegenrateClickListener { regenerate, showOnly ->
                (binding as QnaBinding).updateLayout()
                this@ChatAiActivity.regenerate = regenerate
                this@ChatAiActivity.isResponseInProgress = regenerate
                // Only a click that neither regenerates nor only shows reaches the block below, so
                // the nested "if (regenerate)" inside it is never true there and the else branch
                // always runs.
                if (regenerate.not() && showOnly.not()) {
                    launchIO {
                        chatViewModel.addSingleItem(regenerate = true)
                        // removeLast runs on the IO dispatcher, off the main thread, right after
                        // the view model call.
                        adapterSummarize.removeLast()
                    }

                    if (regenerate) {
                        MyApplication.AppEvents.logEvent(AppConstants.CHAT_OPTION_REGENERATE)
                        (binding as QnaBinding).llOptions.isVisible = false
                        adapterSummarize.addSingleItem(
                            ChatModel(
                                text = AppConstants.DISPLAY_TEXT,
                                "LOADING"
                            )
                        )
                        launchIO {
                            lastQuery = (binding as QnaBinding).etQuery.text.toString().trim()
                            this@ChatAiActivity.launchMain {
                                (binding as QnaBinding).root.postDelayed({
                                    (binding as QnaBinding).rvChatUser.scrollToPosition(adapterSummarize.fileList.size - 1)
                                }, 100)
                            }
                        }
                    } else {
                        (binding as QnaBinding).root.postDelayed({
                            (binding as QnaBinding).llOptions.isVisible = true

                            (binding as QnaBinding).rvChatUser.scrollToPosition(adapterSummarize.fileList.size - 1)

                        }, 400)
                    }
                }
                // This overwrites the value set a few lines above, so after the listener returns
                // isResponseInProgress is always the opposite of regenerate.
                this@ChatAiActivity.isResponseInProgress = !regenerate

            }
            ivNewChat.setOnClickSingleTimeClickListener {startNewChat(true, this@ChatAiActivity) }
            adapterSummarize.setCopyClickListener { text ->
                (textDetail as TextView).setTextIsSelectable(true)

                FragmentUtils.copyText(this@ChatAiActivity, text as String, this@ChatAiActivity)
            }
            adapterSummarize.setValidResponseListener {
                controlButtonChat(it)
            }
            adapterSummarize.setTTSListener { ttsId, pos ->
                val msg = text
                (textDetail as TextView).setTextIsSelectable(false)
                // ttsId 0 starts speaking and switches the item's button to state 4; ttsId 4 stops
                // and switches it back to 0. Other ids are ignored.
                if (ttsId == 0) {
                    speak(msg, false)
                    setButton(4, pos)
                    // The item refresh is posted to the list so it runs after the current layout
                    // pass, not while the adapter is bound.
                    this@ChatAiActivity.binding!!.rvChatUser.post {
                        adapterSummarize.notifyItemChanged(pos)
                    }
                } else if (ttsId == 4) {
                    // tts is assumed to be created by this point; a stop tap before that throws.
                    tts!!.stop()
                    setButton(0, pos)
                    this@ChatAiActivity.binding!!.rvChatUser.post {
                        adapterSummarize.notifyItemChanged(pos)
                    }
                }
            }
            adapterSummarize.setShareClickListener {
                (textDetail as TextView).setTextIsSelectable(true)

                FragmentUtils.shareText(
                    this@ChatAiActivity,
                    it as String,
                    getString(R.string.chat_gpt_ai_tool_only_summarizer)
                )
            }
            btnSend.setOnClickListener {
                adsNative(null, AppConstants.buttonClick)
                binding?.root?.let {
                    show()
                    val queryText =
                        binding?.etQuery?.text.toString().trim()

                    clearAdapter()
                    // A typed query is sent only when no menu option is selected; clickedPos stays
                    // set once a menu item has been picked, since this method never resets it to
                    // -1.
                    if (clickedPos == -1) {
                        // Sending the same trimmed text twice in a row does nothing, which stops
                        // duplicate requests from a double tap. An empty query is still sent the
                        // first time, since lastQuery starts as "".
                        if (queryText == lastQuery) {
                            return@setOnClickListener
                        }
                        clearAdapter()

                        addItemToList(queryText, from = AppConstants.ORDERED_BY_USER, type = AppConstants.USER_QUERY)

                        // lastQuery is set before the input is cleared, so the clear does not
                        // affect the duplicate check.
                        lastQuery = queryText
                        binding?.etQuery?.text?.clear()

                        if (mIntentData.toolType== AppConstants.CHAT_WITH_PDF) {
                            "${AppConstants.INPUTS}${AppConstants.QUES_INT}"
                                .send()

                            "${AppConstants.INPUTS}${AppConstants.QUES_INT}".sendFireBasePremium(
                                this@ChatAiActivity,
                                packageName
                            )
                        } else {
                            "${AppConstants.INPUTS}${AppConstants.QUES_SUM}"
                                .send()

                            "${AppConstants.INPUTS}${AppConstants.QUES_SUM}".sendFireBasePremium(
                                this@ChatAiActivity,
                                packageName
                            )
                        }

                        addItemToList(
                            AppConstants.DISPLAY_TEXT,
                            from = AppConstants.ORDERED_BY_OTHERS,
                            type = AppConstants.DISPLAY_RESPONSE
                        )

                        // The first argument is 0 for a free-text query, while menu options pass 1
                        // together with their FaqsModel.
                        hitApi(0, 0, queryText)
                    }
                }
            }
        }
    }

    override fun onBottomSheetCollapsed() {
        hide()
    }
    override fun onBottomSheetDismissed() {
        hide()
    }
    private fun QnaBinding.updateLayout() {
        // Each call starts a fresh collector on the shared flow, and this method is called from
        // addResponseToDb and from every regenerate click, so collectors pile up and one emitted
        // String can be handled, stored and listed more than once.
        sharedFlow.launchWhenCreated {
            when (it) {
                is AppConstants.Event<*> -> {
                    when (val data = it.getContent()) {
                        is String -> {
                            MyApplication.AppEvents.logEvent(
                               EventLog.EVENT_CHAT_RESULT_SUCCESSFUL)
                            // The response is stored before it is added to the list; both run
                            // asynchronously, so their order on screen and in storage is not
                            // guaranteed to match.
                            addResponseToDb(data)
                            addItemToList(
                                data,
                                from = AppConstants.ORDERED_BY_OTHERS,
                                type = AppConstants.SUCCESS_RESPONSE
                            )
                        }

                        is AppConstants.ErrorModel -> {
                            MyApplication.AppEvents.logEvent(
                                data.message + "---"+  (lastClickedPos ?: "_" ) + data.errorCode)

                            clearAdapter()

                            // The error code is compared as a string, so only the exact text "401"
                            // opens the premium dialogs; every other code, including an empty one,
                            // only resets the input and shows the display prompt again.
                            if (data.errorCode == "401") {
                                // No dialog is opened while the activity is finishing, since
                                // showing one on a finishing window would fail; the input is still
                                // reset so the list ends on the display prompt.
                                if (this@ChatAiActivity.isFinishing.not()) {
                                    if (isNetworkBackendEmptyRemote_inApp() || isAiViewAccessRemote()) {
                                        // The API_FULL substring check ignores case; any other 401
                                        // message falls through to the generic
                                        // unsuccessful-response dialog instead.
                                        if (data.message.contains(AppConstants.API_FULL, true)) {
                                            AlertDialogAi(this@ChatAiActivity).openDialogGoPremiumInter(
                                                messageRes = R.string.error_provider_busy_ai,
                                                adRemoteId = CommonAds.INTER_PREMIUM, onTrue = {
                                                startInAppActivity(from = BaseActivity.InAppOrigins.CHAT_AI_INTER)
                                            }, onFalse = {
                                                lastClickedPos = 3
                                                binding?.etQuery?.text?.clear()

                                                addItemToList(
                                                    AppConstants.DISPLAY_TEXT,
                                                    from = AppConstants.ORDERED_BY_OTHERS,
                                                    type = AppConstants.DISPLAY_RESPONSE
                                                )
                                            })
                                        }
                                        else{
                                            MyApplication.AppEvents.logEvent("ERROR_RESPONSE_DISPLAYED")
                                            AlertDialogAi(
                                                this@ChatAiActivity,
                                            ).openDialogGoPremiumInter(
                                                messageRes = R.string.unsuccessful_response, adRemoteId = CommonAds.INTER_PREMIUM, onTrue = {
                                                startInAppActivity(from = BaseActivity.InAppOrigins.CHAT_AI_INTER)
                                            }, onFalse = {
                                                lastClickedPos = 3
                                                binding?.etQuery?.text?.clear()

                                                addItemToList(
                                                    AppConstants.DISPLAY_TEXT,
                                                    from = AppConstants.ORDERED_BY_OTHERS,
                                                    type = AppConstants.DISPLAY_RESPONSE
                                                )
                                            })
                                        }

                                    } else {
                                        lastClickedPos = 3
                                        binding?.etQuery?.text?.clear()

                                        addItemToList(
                                            AppConstants.DISPLAY_TEXT,
                                            from = AppConstants.ORDERED_BY_OTHERS,
                                            type = AppConstants.DISPLAY_RESPONSE
                                        )
                                    }


                                } else {
                                    lastClickedPos = 3
                                    binding?.etQuery?.text?.clear()

                                    addItemToList(
                                        AppConstants.DISPLAY_TEXT,
                                        from = AppConstants.ORDERED_BY_OTHERS,
                                        type = AppConstants.DISPLAY_RESPONSE
                                    )
                                }
                            }
                            else {
                                lastClickedPos = 3
                                binding?.etQuery?.text?.clear()

                                addItemToList(
                                    AppConstants.DISPLAY_TEXT,
                                    from = AppConstants.ORDERED_BY_OTHERS,
                                    type = AppConstants.DISPLAY_RESPONSE
                                )
                            }
                            // The toast shows for every ErrorModel, including after a dialog has
                            // been opened.
                            makeToast(getString(R.string.unsuccessful_response))
                        }
                    }
                }
            }
        }
    }
    fun scrollToLastPosition(smooth: Boolean = false) {
        // Scrolling happens only when relativeLayout is true. The 2 second delay leaves time for
        // items to be added first; an empty list is not scrolled.
        if (relativeLayout) {
            lifecycleScope.launch {
                delay(2000L) // 2 seconds delay
                launchMain {
                    if (adapterSummarize.itemCount > 0) {
                        val zLastPos= adapterSummarize.itemCount - 1
                        if (smooth) {
                            binding?.rvChatUser?.smoothScrollToPosition(zLastPos)
                        } else {
                            binding?.rvChatUser?.scrollToPosition(zLastPos)
                        }
                    }
                }
            }
        }
    }

    private fun addEvent() {
        when (mIntentData.from) {
            "CHOOSE_FILE" -> {
                // Only the "CHOOSE_FILE" and "PDF_READER" origins are logged; any other value logs
                // nothing.
                logEvent(underscore(toolType, AnalyticsEvent.CHOOSE_FILE), 1, FlowCategory.APPS_FLOW)
            }

            "PDF_READER" -> {
                logEvent(underscore(toolType, AnalyticsEvent.PDF_READER), 1, FlowCategory.APPS_FLOW)
            }
        }
    }

    private fun addFaqsToList() {
        launchMain {
            binding.apply {
                rvChatUser.layoutManager = LinearLayoutManager(this@ChatAiActivity)
                rvChatUser.adapter = adapterSummarize
                rvSuggestions.layoutManager =
                    LinearLayoutManager(this@ChatAiActivity, RecyclerView.HORIZONTAL, false)
                rvSuggestions.adapter = adapterSuggestion
                log("addFaqsToList", "called===>${faqList?.size}")
                // A null faqList leaves the suggestions empty, and the row is then hidden by the
                // item count check.
                faqList?.let {
                    adapterSuggestion.setMainList(it)
                }
                rvSuggestions.showIf(adapterSuggestion.itemCount > 0)
                scrollToLastPosition()
            }
        }

    }

    private fun addItemToList(txtToDisplay: String, type: String, from: String) {

        log(
            "addItemToList", "summary---$from---$txtToDisplay---${mIntentData.toolType}"
        )
        log("filePath", "addItemToList===${mIntentData.filePath}")
        launchMain {
            binding.noSummaryPlaceholder.root.hide()
            binding.noSummaryFilePlaceholder.root.hide()

            // The menu is disabled while a loading entry is shown so no second option can be
            // picked before the reply arrives; any other type enables it again.
            if (type == "LOADING_RESPONSE") {
                binding.ivMenu.setClickable(false)
            } else {
                binding.ivMenu.setClickable(true)
            }

            adapterSummarize.addSingleItem(ChatModel(txtToDisplay, type))

            // After an add the list has at least one item, so the scroll target is never negative
            // here.
            binding.rvChatUser.scrollToPosition(adapterSummarize.fileList.size - 1)

            // For chat-with-PDF the move-to-bottom button is clicked in code to reuse its scroll
            // behaviour.
            if (mIntentData.toolType == "CHAT_WITH_PDF") {
                binding.ivMoveToBottom.performClick()
            }
        }

    }
    private fun addQueryToDb(query: String) {
        lastQuery = query
        launchIO {
            // The query is stored only when a summary already exists for this file path; otherwise
            // it is dropped.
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
    private fun addResponseToDb(response: String) {
        // This registers one more flow collector on each stored response; see updateLayout.
        binding.updateLayout()
        launchIO {
            // Like queries, a response is saved only when the file already has a summary.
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
}
