package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.content.Intent
import android.speech.tts.TextToSpeech
import android.util.Log
import com.google.gson.Gson
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.BottomSheetListener
import java.io.File
import kotlinx.coroutines.Job
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.ui.binding.QnaBinding
import app.report.ChatReportBottomSheet
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.get_pro.GetProBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableDate
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableSize
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import survey.FeedbackSubmitBottomSheet
import survey.SurveyDialog

class ChatAiActivity : BaseActivity<QnaBinding>(), BottomSheetListener {

    var mIntentData: IntentData = IntentData.default(this)

    private var job: Job? = null
    private var text = ""
    var tts: TextToSpeech? = null
    private var currentSentenceIndex = 0

    // variable for regenerate response
    var clickedPos = -1
    private var lastClickedPos = -1
    private var lastQuery = ""
    var regenerate = false
    var isFirstTime = true

    var toolType: String = "SUMMARIZE"
    var isResponseInProgress = false
    var totalFreeHits = 0
    var responseCount = 0

    companion object

    private fun openFeedBackSheetAiRemote() {
        // No survey is shown when the remote survey JSON is unavailable.
        val surveyJson = chatViewModel.getRemoteAiChatSurveyJsonForSheet() ?: return
        val feedbackBottomSheet = SurveyDialog.newInstance(surveyJson)
            .setListeners(
                { answers ->
                    AdsUtils.logEvent(
                        AdsUtils.underscore(AnalyticsEvent.AI_ASSISTANT, AnalyticsEvent.FEEDBACK_SUBMIT),
                        1,
                        FlowCategory.APPS_FLOW
                    )
                    // The result of submitting is ignored; the success sheet opens right away
                    // without waiting for it.
                    submitFormAiChatRemote(answers) { }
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


    private fun openGetProBottomSheet(callBack: ((Boolean) -> Unit)) {
        Log.e("openGetProBottomSheet", "=====> responseCount : $totalFreeHits")
        // hasFreeHitsLeft compares against the in-memory responseCount while remainingHits uses
        // the stored query count; the two can differ.
        val hasFreeHitsLeft = responseCount < totalFreeHits
        val remainingHits = totalFreeHits - sharedPreferencesManager.getQueryCount()

        // Premium users skip the sheet and get the callback with true; for everyone else the
        // callback is never invoked here.
        if (sharedPreferencesManager.readPremiumStatus()) {
            callBack.invoke(true)
            return
        }
        GetProBottomSheet.getInstance(
            hasFreeHitsLeft,
            remainingHits,
        ).show(supportFragmentManager,"")

    }

    private fun openPdf() {
        val file = File(mIntentData.filePath)
        val model = PdfModel()
        model.mFile_name = file.name
        model.mAbsolute_path = file.absolutePath
        model.fileType = "PDF"
        // parent is null for a path with no directory, so an empty string is stored instead.
        model.mParent_file = file.parent ?: ""
        // lastModified is in milliseconds; dividing by 1000 gives seconds, e.g. 1700000000000
        // becomes 1700000000.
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

    private fun openPremiumScreen() {
        stopTTS()
        // The premium flow is only started with a connection; otherwise a toast is shown and
        // nothing is logged.
        if (AdsUtils.isInternetConnected(this)) {
            AdsUtils.logEvent(AdsUtils.underscore(toolType, AnalyticsEvent.PREMIUM), 1, FlowCategory.APPS_FLOW)
            with(chatViewModel) {
                oldSubscriptionDialog()
            }
        }
        else toast(this, StringResources.nointernet)

    }

    fun performOperation(operation: String, posAdapter: Int = 0) {
        // The previous position is kept so an item still marked as speaking can be reset when
        // another action starts.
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
                // Only resets the speaking state of the previously clicked item; lastClickedPos is
                // -1 until a second action is performed.
                if (lastClickedPos != -1 && adapterSummarize.fileList[lastClickedPos].speaking)
                    adapterSummarize.updateAdapterPosWhenDoneSpeak(lastClickedPos)
            }

            "EDIT_QUERY" -> {
                AdsUtils.logEvent(AdsUtils.underscore(toolType, AnalyticsEvent.EDIT_QUERY), 1, FlowCategory.APPS_FLOW)
                binding.etQuery.run {
                    setText(adapterSummarize.fileList[posAdapter].text)
                    // Places the cursor at the end of the copied query so the user can keep
                    // typing.
                    text?.let { setSelection(it.length) }
                }
            }


            "SPEAK" -> {
                // Stops any current speech before starting a new one so two items never speak at
                // once.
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
                // A negative totalFreeHits disables the free limit entirely; premium users are
                // never blocked here.
                if (responseCount >= totalFreeHits && totalFreeHits >= 0 && !sharedPreferencesManager.readPremiumStatus()) {
                    toast(this, StringResources.reqlimitreached)
                } else {
                    regenerate = true
                    // The query to repeat is the entry just above the response, unless that entry is itself a response
                    lastQuery = if (posAdapter != 0 && adapterSummarize.fileList[posAdapter - 1].type != "RESPONSE") adapterSummarize.fileList[posAdapter - 1].text else ""
                    // An empty lastQuery means the response has no query above it (position 0 or
                    // preceded by another response), so the whole initial response is regenerated
                    // instead of re-asking a query.
                    if (lastQuery.isEmpty()) {
                        isFirstTime = true
                        // responseCount is resynced from the stored query count before
                        // regenerating, so the limit check in regenerateResponse uses the
                        // persisted value.
                        responseCount = sharedPreferencesManager.getQueryCount()
                        regenerateResponse()
                    } else {
                        // A running job blocks a re-ask so two answers are not generated for the
                        // same query at once.
                        if (job?.isActive == true)
                            toast(this, StringResources.response_in_progress)
                        else
                            askQuery(lastQuery)
                    }
                    AdsUtils.logEvent(AdsUtils.underscore(toolType, AnalyticsEvent.REGENERATE), 1, FlowCategory.APPS_FLOW)

                }
            }

            "REPORT" -> {
                ChatReportBottomSheet.newInstance().show(this@ChatAiActivity.supportFragmentManager,null)
            }
        }
    }

    private fun regenerateResponse() {
        AdsUtils.log("regenerateResponse", "==== $isResponseInProgress")
        if (isResponseInProgress) {
            toast(this, StringResources.response_in_progress)
            return
        }
        // The flag is set before the connectivity check, so returning on no internet leaves it
        // true and later calls report a response in progress.
        isResponseInProgress = true
        if (!AdsUtils.isInternetConnected(this)) {
            toast(this, StringResources.nointernet)
            return
        }

        // The loading item is added before the limit check, so it is also added when the request
        // is then refused.
        addItemToList("", "LOADING_RESPONSE", "NN")

        // Same limit rule as elsewhere: a negative totalFreeHits means unlimited, and premium
        // bypasses the check; with 3 free hits, responseCount 3 blocks and 2 proceeds.
        if (totalFreeHits >= 0 && totalFreeHits <= responseCount && !sharedPreferencesManager.readPremiumStatus()) {
            binding.includedGetProLayout.tvPro.text = getString(StringResources.reqlimitreached)

            // The outer condition already requires totalFreeHits >= 0, so this branch always runs
            // when reached.
            if (totalFreeHits >= 0) {
                binding.ivSendQuery.setImageResource(R.drawable.ic_premium_send)
                // Once the limit is hit, the send button is rebound to open the upgrade sheet
                // instead of sending, and only for a valid file with a connection.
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
            openBottomSheet()
            currentSentenceIndex = 0
        }
    }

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

        // A query is sent only when it is non-blank and either the limit is disabled (negative),
        // hits remain, or the user is premium.
        if (binding.etQuery.text.toString().trim().isNotEmpty() && AdsUtils.isInternetConnected(this) &&
            (totalFreeHits < 0 || totalFreeHits > responseCount || sharedPreferencesManager.readPremiumStatus())
        ) {
            AdsUtils.log("sendquery", "-----resetSendQueryListener")
            askQuery(binding.etQuery.text.toString())
            updateEditTxtParams()
        } else {
            // Free hits remain here, so the failure is either a blank query or a lost connection;
            // a non-blank query opens the premium screen.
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
                // Limit reached without premium goes to the premium screen even for a blank query;
                // otherwise a blank query only shows a toast.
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


    private fun scrollToLastPosition(click: Boolean = false) {
        // Summarize screens scroll only on an explicit click; other tools scroll whenever there
        // are at least two items.
        if (adapterSummarize.fileList.size > 1 && (mIntentData.toolType != "SUMMARIZE" || click)) {
            binding.rvChatUser.scrollToPosition(adapterSummarize.fileList.size - 1)
            AdsUtils.hide(binding.ivMoveToBottom)
        }
    }
}
