package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.report.ReportIcon
import app.ui.binding.QnaBinding
import ads.DisplayAd
import com.dorrodex.ad_managers.destroyAd
import com.dorrodex.ad_managers.showInterstitialAd
import com.network.FaqsModel
import com.brateRen.core.enums.FileType
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import kotlinx.coroutines.Job
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.get_pro.GetProAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize.SummarizeState
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.FaqsEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.AdOpportunityTracker
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.FILE_SIZE_LIMIT
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getToolTypeFromMetaData
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toToolType
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileLauncher
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

class ChatAiActivity : BaseActivity<QnaBinding>(), BottomSheetListener {

    private var mIntentData: ChatAiIntentHandler = ChatAiIntentHandler.default(this)
    private var toolType: String = "SUMMARIZE"

    var tts: TextToSpeech? = null

    var responseCount: Int = 0
    var totalFreeHits = 0

    var clickedPos = -1 // using this as index or position
    var popupWindow: PopupWindow? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // The intent data is read before super.onCreate, so it is already in place while the base
        // setup runs. The field starts with the default only as a placeholder.
        mIntentData = ChatAiIntentHandler.default(this).getDataHandler() as ChatAiIntentHandler
        super.onCreate(savedInstanceState)
        // An explicit tool type in the intent wins. Otherwise the tool type comes from the
        // metadata, whose name is used.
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

        handleEvent()
        log("chatpdf", "ToolType $toolType")
        log("chatpdf", "Metadata${getToolTypeFromMetaData(this).name}")
        log("chatpdf", "MIntent${mIntentData.toolType}")

        getIntentPath()
        // The keyboard is raised only for chat mode, where the user is expected to type a question
        // at once.
        if (toolType == "CHAT_WITH_PDF") {
            showKeyboard(binding.root)
        }
    }

    override fun onResume() {
        super.onResume()
        // The query count is re-read on every resume, so queries used on other screens are counted
        // here too.
        responseCount = sharedPreferencesManager.queryCount

        scrollToLastPosition()
    }


    var job: Job? = null

    private var chatList: ArrayList<ChatModel> = arrayListOf()
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        chatList = savedInstanceState.getParcelableArrayList("chat_list") ?: arrayListOf()
        toast(this@ChatAiActivity, chatList.size.toString())
    }


    override fun onBottomSheetCallback(click: Any) {
        if (click is GetProAction.Operation) {
            if (click.type == "GET_PRO") {
                openPremiumScreen()
            }
        }
        else if (click is SummarizeState.Generic) {
            (supportFragmentManager.findFragmentByTag("is_summarizing") as DialogFragment?)?.dismiss()

            adapterSummarize.removeSingleItem()
            adapterSummarize.removeSingleItem()

            // After a one-second delay the "what next" section is shown again, once the dialog and
            // placeholder items are gone.
            delay(1000) {
                showOrHideWhatNext(false)
            }
        }
        else if (click is SummarizeState.Operation) {
            adapterSummarize.removeSingleItem()
            (supportFragmentManager.findFragmentByTag("is_summarizing") as DialogFragment?)?.dismiss()
            // An empty summary adds nothing to the list. Only the placeholder is removed and the
            // dialog closed.
            if (click.summary.isNotEmpty()) {
                addSummaryToView(click.summary, true)
                updateLayout()
            }

            delay(1000) { showOrHideWhatNext(false) }
        }
        else if (click is ReportIcon) {
            when(click) {
                is ReportIcon.OffensiveReportIcon -> {
                    // clickedPos is -1 when nothing is selected. The report runs only for an index
                    // from 0 to size - 1.
                    if (adapterSummarize.fileList.isNotEmpty() && (clickedPos > -1 && clickedPos < adapterSummarize.fileList.size)) {
                        tts?.stop()
                        // The item at clickedPos must be a ChatModel, or this cast throws.
                        val response = (adapterSummarize.fileList[clickedPos] as ChatModel).text
                        getChatViewModel().deleteQnA(response)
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
                        isProtectedFile(this, mIntentData.filePath, password) {

                            // The file still reads as protected with the given password, so the
                            // password dialog is shown again. A later entry is saved and the
                            // summarize dialog is reopened.
                            if (it.isProtectedFile) {
                                (supportFragmentManager.findFragmentByTag("is_summarizing") as? DialogFragment)?.dismiss()
                                passwordDialog {
                                    savePassword(it.toString())
                                    openSummarizeDialog(this@ChatAiActivity, false, true)
                                }.show(supportFragmentManager, "password_dialog")
                            }
                            else {
                                // The password opened the file, so it is stored for later use.
                                savePassword(password = password)
                            }

                        }
                    }
                }

        }
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The previous conversation is cleared before the new intent's file is loaded into the
        // same screen.
        adapterSummarize.clearItems()

        setIntent(intent)
        setIntent(intent)
        // The handler is rebuilt only after setIntent, so it reads the new intent rather than the
        // one that first created the activity.
        mIntentData = ChatAiIntentHandler.default(this).getDataHandler() as ChatAiIntentHandler
        toolType = mIntentData.toolType ?: getToolTypeFromMetaData(this).name


        // Analytics event log for SHORTCUT Events
        val isFromShortcut = intent.getBooleanExtra("FROM_EXTERNAL_SHORTCUT", false)
        log("ChatAiLog", "isFromShortcut: $isFromShortcut")
        // A shortcut launch and a plain intent launch are logged as different events for the same
        // tool.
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
            "adAvailable:${getChatViewModel().interstitialAd != null}", FlowCategory.APPS_FLOW
        )

        // An interstitial is due only when one is loaded and the user is not premium.
        val isInterstitialAdDeliver = getChatViewModel().interstitialAd != null && !(getChatViewModel().readPremiumStatus())


        if (this.isInternetConnected()) {
            // The ad opportunity is recorded only while online, whether or not an ad is actually
            // shown.
            AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.SUMMARIZE, isInterstitialAdDeliver)
        }

        if (isInterstitialAdDeliver) {
            // The counter goes up before the ad is shown, whatever the outcome.
            getChatViewModel().incrementInterstitialAdCounter()

            // Get start time
            val startTime = System.currentTimeMillis()

            // Interstitial shown log
            logEvent(underscore(toolType, AnalyticsEvent.INTERSTITIAL_SHOWN), "", FlowCategory.APPS_FLOW)

            this.showInterstitialAd(
                getChatViewModel().interstitialAd,
                {
                    val endTime = System.currentTimeMillis()
                    // This is the time in milliseconds from the back press to the callback. For
                    // example, a press at 10 000 and a callback at 11 200 logs Time_Taken_1200.
                    val timeTaken = endTime - startTime

                    logEvent(
                        underscore(toolType, AnalyticsEvent.INTERSTITIAL_LOADED),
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
            // While an ad is shown this back press does not leave the screen. The rest of the
            // navigation is skipped.
            return
        }

        getChatViewModel().sharedPreferences.setDefaultRatingShow(true)

        hideKeyboard(binding.root)
        // With no activity below this one, going back would close the app. A file chooser is
        // opened instead.
        if (isTaskRoot) {
            log("onBackPress", "==== istaskroot:${mIntentData.toolType}")
            ChooseFileLauncher(
                activity = weakReference(),
                isFromBackPress = true,
                exclusiveFileType = FileType.PDF.toString(),
                toolType = mIntentData.toolType?.toToolType()?.name ?: ""
            ).startActivity()
        } else {
            super.onBackPress()
        }
    }

    override fun onDestroy() {

        // popup
        popupWindow?.dismiss()
        // References are cleared so the destroyed activity is no longer held by the popup or the
        // speech engine.
        popupWindow = null
        // tts
        stopTTS()
        tts = null

        job?.cancel()
        job = null


        getNetworkListener().stopListeningForNetworkChanges()

        // Ad views and the loaded ads are released before super.onDestroy, while the binding is
        // still usable.
        binding.includedAdLayout.includedAdmobLayout.nativeAdView.destroy()
        (getChatViewModel().displayAd as? DisplayAd)?.destroyAd()
        getChatViewModel().displayAd = null
        getChatViewModel().setInterstitialAd(null)
        binding.includedAdLayout.root.removeAllViews()

        super.onDestroy()
    }

    override fun windowInsets(left: Int?, top: Int?, right: Int?, bottom: Int?, view: View?) {
        // Only the left and right insets are applied. Top and bottom are passed as 0.
        super.windowInsets(left, 0, right, 0, view)
    }

    override fun onPause() {
        super.onPause()
        // Speech stops when the screen loses focus, so it does not keep talking in the background.
        stopTTS()
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        log("summaryBSflow", "ChatAiActivity:called")
        AdOpportunityTracker.startScreenTimer("SUMMARIZE")

        val rvChatUser = binding.rvChatUser
        rvChatUser.layoutManager = LinearLayoutManager(this)
        rvChatUser.adapter = adapterSummarize

        // The number of free queries comes from the remote config each time the view is created.
        totalFreeHits = getChatViewModel().remoteConfig.summarize.freeQueriesCount
        log("chkQuery", "onViewBindingCreated called ${getChatViewModel().remoteConfig.summarize.freeQueriesCount}")
        binding.updateLayout()
        addEvent()

        // Limits for summarizing come from the remote config
        FILE_SIZE_LIMIT = getChatViewModel().remoteConfig.summarize.fileSize
        log("SUMMARY", FILE_SIZE_LIMIT.toString())
        MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC = getChatViewModel().remoteConfig.summarize.filePages
        log("SUMMARY", MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC.toString())
    }

    fun List<FaqsEntity>.toFaqsModelList(): ArrayList<FaqsModel> {
        return ArrayList(map { FaqsModel(it.question, it.answer, it.id) })
    }

    companion object
}
