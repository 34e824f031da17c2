package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.content.Intent
import android.graphics.Rect
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.res.StringResources
import app.ui.binding.QnaBinding
import com.dorrodex.ad_managers.showDisplayAd
import com.network.FaqsModel
import com.network.NetworkResponse
import com.network.QueryResponse
import com.network.ResponseStatus
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.feedback.FeedbackStartBottomSheetRemote
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.removeFileExtension
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.dimBehind
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabledForAds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toast

class ChatAiActivity : BaseActivity<QnaBinding>(), BottomSheetListener {
    var isKeyboardVisible: Boolean = false
    @JvmField
    var isResponseInProgress: Boolean = false
    private var popupWindow: PopupWindow? = null
    var responseCount: Int = 0
    var sessionId: String? = null
    var tts: TextToSpeech? = null
    var clickedPos: Int = -1
    var mIntentData = ChatIntentData.default_(this)

    private var reloadTimer = -1


    var toolType: String = "SUMMARIZE"



    private fun setFileName() {
        launchIO {
            fileNameCoroutine()
        }
        val fileName1 = getLast(mIntentData.filePath)
        val fileName2 = fileName1.removeFileExtension()
        binding.tvSummarizeHead.text = fileName2
        binding.noSummaryFilePlaceholder.tvFileName.text = fileName2
    }


    private fun setKeyboardVisibilityListener(onKeyboardVisibilityChanged: (Boolean) -> Unit) {
        val parentView: View = binding.root
        parentView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            parentView.getWindowVisibleDisplayFrame(r)
            val screenHeight: Int = parentView.rootView.height

            // The keyboard's height is taken as the part of the root view below the visible window
            // frame.
            val keypadHeight = screenHeight - r.bottom

            // Treat the keyboard as shown when it covers more than 15% of the screen
            val isKeyboardNowVisible = keypadHeight > screenHeight * 0.15
            // The callback fires only when the state flips, not on every layout pass.
            if (isKeyboardVisible != isKeyboardNowVisible) {
                isKeyboardVisible = isKeyboardNowVisible
                onKeyboardVisibilityChanged(isKeyboardVisible)
            }
        }
    }

    fun setQueryDataOnView(resource: NetworkResponse<QueryResponse?>) {
        log("setQueryDataOnView", "setQueryDataOnView===$resource")
        // isResponseInProgress is cleared 1 s after any status arrives, including UPLOADING, so a
        // progress update can unlock new input before the answer is shown; the gate only blocks
        // taps made within that second of the request.
        delay(1000) {
            isResponseInProgress = false
        }
        when (resource.status) {


            ResponseStatus.UPLOADING -> {
                log("setQueryDataOnView", "setQueryDataOnView:progress===${resource.message}")
            }

            ResponseStatus.SUCCESS -> {
                updateFreeHitsCount()
                // The answer is added 500 ms after success, so the removed item is whatever is
                // last in the list at that time, normally the waiting placeholder added with the
                // query.
                delay(500) {
                    // Only answers marked relevant carry the session id into the database; the
                    // answer text is shown either way, and a null answer is shown as the text
                    // "null".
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
                    log("-----", resource.data?.answer.toString().trim() + "answer")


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
                showFeedbackSheetRemote()
            }

            ResponseStatus.ERROR -> {
                // Error handling runs on the main thread because it changes the adapter and shows
                // a toast.
                launchMain {
                    // Removing on an empty list is guarded here but not on success, where the
                    // placeholder is expected to be present.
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

    fun setSuggestionToText(param: FaqsModel, positionItem: Int) {
        Log.e("paramid", "setSuggestionToText=== ${param.id}")
        // While a response is pending, a tapped suggestion is refused and stays in the list, since
        // the removal below is not reached.
        if (isResponseInProgress) {
            toast(StringResources.response_in_progress)
            return
        }
        addQueryToDb(param.question)
        addItemToList(param.question, "QUERY", "QQQ")

        // The stored answer follows the question by 300 ms so the two appear as separate, ordered
        // chat items.
        delay(300) {
            addResponseToDb(param.answer)
            addItemToList(param.answer, "RESPONSE", "RR")
        }
        launchIO {
            suggestionClickedCoroutine(param)
        }
        // The tapped suggestion is removed so it cannot be asked twice; the list hides once it is
        // empty.
        adapterSuggestion.removeItemFromPosition(positionItem)
        binding.rvSuggestions.showIf(adapterSuggestion.itemCount > 0)
        logEvent(
            underscore(
                toolType, AnalyticsEvent.FAQ_CLICKED
            ), 1, FlowCategory.APPS_FLOW
        )
    }

    private fun shareText(text: String) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(intent, "Share text via"))
    }

    private fun showDisplayAd(qnaBinding: QnaBinding) {
        if (isLandscape()) {
            qnaBinding.includedAdLayout.root.hide()
            return
        }
        if (chatViewModel.readPremiumStatus()) {
            qnaBinding.includedAdLayout.root.hide()
            return
        }
        val displayAd = chatViewModel.displayAd ?: return
        qnaBinding.includedAdLayout.root.show()


        // A negative timer means no ad has been shown yet, so the remote interval is read once;
        // after the first call it is set to 0, and later calls pass 0 instead of the remote value.
        if (reloadTimer < 0) {
            // The reload interval comes from remote config and is passed to the ad helper as is.
            reloadTimer = chatViewModel.remoteConfig.summarizeNative.timer
        }
        this.showDisplayAd(
            displayAd,
            qnaBinding.includedAdLayout.root,
            reloadTimer,
            isDarkMode = isDarkModeEnabledForAds(),
            onAdReloaded = {
                weakActivity?.get()?.let {
                    // The reload callback can arrive after the screen is gone; the weak reference
                    // and the finishing/destroyed checks stop logging and reloading on a dead
                    // activity.
                    if (!it.isFinishing && !it.isDestroyed) {
                        logEvent(
                            underscore(
                                toolType, AnalyticsEvent.DISPLAY_AD_RELOADED
                            ), 1, FlowCategory.APPS_FLOW
                        )
                        // launchWhenResumed holds the reload until the screen is resumed, so no ad
                        // view is touched while it is in the background.
                        lifecycleScope.launchWhenResumed {
                            displayAdCoroutine(qnaBinding)
                        }
                    }
                }
            },
        )
        reloadTimer = 0
    }


        private fun showFeedbackSheetRemote() {
            val remoteSessionCount = chatViewModel.remoteAiChatSurveySessionCount

            if (!chatViewModel.isRemoteAiChatSurveyEnabled) return
            // The survey shows only when the remote session count is positive and this screen has
            // produced at least that many responses; e.g. with a count of 3, responses 1 and 2
            // return here and the third may show it.
            if (remoteSessionCount <= 0 || remoteSessionCount > responseCount) return
            if (chatViewModel.isChatAiAlreadyShown()) return

            // The parsed survey is used only as a presence check; when it cannot be parsed the
            // sheet is skipped without marking it shown, so a later response can try again.
            chatViewModel.parseRemoteAiChatSurveyForDisplay() ?: run {
                Log.w("ChatAiActivity", "showFeedbackSheetRemote: no remote survey, skip")
                return
            }

            logEvent(
                underscore(AnalyticsEvent.AI_ASSISTANT, AnalyticsEvent.FEEDBACK), 1, FlowCategory.APPS_FLOW
            )

            // Marking the survey shown before the sheet opens means it is offered at most once,
            // even if the user dismisses it without choosing either option.
            chatViewModel.setChatAiShown()
            FeedbackStartBottomSheetRemote.newInstance()
                .setListeners(
                    listener = {
                        logEvent(
                            underscore(AnalyticsEvent.AI_ASSISTANT, AnalyticsEvent.FEEDBACK_START),
                            1, FlowCategory.APPS_FLOW
                        )
                        openFeedBackSheetAiRemote()
                    }, NoThanksListener = {
                        logEvent(
                            underscore(AnalyticsEvent.AI_ASSISTANT, AnalyticsEvent.FEEDBACK_SKIP), 1,
                            FlowCategory.APPS_FLOW
                        )
                    })
                .show(supportFragmentManager, "FeedbackStartBottomSheetRemoteAiChat")
        }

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

            launchIO {
                clearChatCoroutine()
            }

            // Clearing runs in the background and leaves the screen at once, without waiting for
            // the clear to finish.
            onBackPress()
        }
        tvViewPdf.setSmartClickListener {
            popupWindow?.dismiss()
            openPdf()
        }
        // The popup is measured before it is shown because measuredWidth is 0 until a measure pass
        // runs.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupWidth = popupView.measuredWidth
        val anchorLocation = IntArray(2)
        view.getLocationOnScreen(anchorLocation)
        // Align the popup's right edge with the anchor's right edge, 16px inset
        val xOffset = -popupWidth - 16
        // Adding the anchor width to the negative popup width moves the popup left so its right
        // edge sits near the anchor's right edge.
        popupWindow?.showAsDropDown(view, xOffset + view.width, 0)
        popupWindow?.let { dimBehind(it) }

    }

    private fun stopTTS() {
        // shutdown frees the engine, so a new TextToSpeech must be created before speaking again.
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
        // The form is sent on the IO dispatcher and tied to lifecycleScope, so it is cancelled if
        // the screen is destroyed.
        lifecycleScope.launch(Dispatchers.IO) { submitFormCoroutine(answers, onDone) }
    }

    private fun textToSpeech() {
        // Speech starts in the init callback because the engine cannot speak until it reports
        // SUCCESS; any other status says nothing.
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

                    // 1.2 reads 20% faster than the normal rate of 1.0.
                    tts?.setSpeechRate(1.2f)

                    // clickedPos must point at a ChatModel item in the list; the default of -1
                    // would fail on the lookup.
                    tts?.speak(
                        adapterSummarize.formatText(
                            (adapterSummarize.fileList[clickedPos] as ChatModel).text,
                            getColor(ColorResources.icon_color_)
                        ), TextToSpeech.QUEUE_FLUSH, null, TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED
                    )
                }
            }

    }

    companion object

}
