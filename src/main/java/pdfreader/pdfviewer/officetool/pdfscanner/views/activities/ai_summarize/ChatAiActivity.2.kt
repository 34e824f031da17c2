package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.galvonor.utils.format
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.network.FaqsModel
import com.network.HistoryItem
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.BottomSheetListener
import app.ui.binding.QnaBinding
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Job
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.QnAEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.findRealPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.FILE_SIZE_LIMIT
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.NetworkMonitor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getToolTypeFromMetaData
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isFileSizeValid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toast
import app.report.ChatReportBottomSheet
import app.res.StringResources

// AI summarize / chat-with-PDF screen.
class ChatAiActivity : BaseActivity<QnaBinding>(), BottomSheetListener {

    private val chatViewModel: AiSummarizeChatViewModel by viewModel()
    private var totalFreeHits: Int = 0
    private var responseCount: Int = 0
    private var previousResponses: List<QnAEntity> = emptyList()

    private var text: String = ""
    private var faqList: ArrayList<FaqsModel>? = arrayListOf()


    private var sentences: List<String>? = null

    private var job: Job? = null
    private var isResponseInProgress = false


    private var mIntentData = ChatAiIntentHandler.default(this)



    private val networkListener: NetworkMonitor by inject()





    private val adapterSummarize by lazyAndroid { ChatAdapter(this) }
    private val adapterSuggestion by lazyAndroid { SuggestionAdapter(this) }




    private var toolType = "SUMMARIZE"

    /**
     * Function to add summary to the view
     */
    private fun addSummaryToView(txtToDisplay: String, isSummaryGenerated: Boolean = true) {
        AdsUtils.log("getQnAnsFromlocalDb", "addSummaryToView:$isSummaryGenerated")
        launchMain {
            // Splitting on ". " needs the space after the period, so "3.5" is not split. A
            // trailing period with no following space stays on the last sentence.
            sentences = txtToDisplay.split(". ", ignoreCase = false, limit = 0)
            text = txtToDisplay
            AdsUtils.log("addSummaryToView${mIntentData.from}==${mIntentData.filePath}")
            // The single pending item is removed before the response is added, so the loading row
            // and the response are not shown together.
            adapterSummarize.removeSingleItem()
            addItemToList(txtToDisplay, "RESPONSE", "FF")
            updateFreeHitsCount()
        }
    }

    /**
     * Launch suspend Function for API call
     */
    private fun askQuery(query: String) {
        launchMain {
            chatViewModel.askQuery(query, convertArrayToJsonElement())
        }
    }

    private fun onBackClick(view: View) {
        chatViewModel.sharedPreferences.setDefaultRatingShow(true)
        onBackPress()
    }

    private fun onPremiumClick(view: View) {
        openPremiumScreen()
    }

    private fun onSendClick(view: View) {
        checkFileValidity { isValid ->
            if (isValid) {
                AdsUtils.log("sendquery", "-----valid")
                resetSendQueryListener()
            }
        }
    }

    private fun onScrollDownClick(view: View) {
        scrollToLastPosition(true)
    }

    // The keyboard opens only while free hits remain, hits are unlimited (-1) or the user is premium.
    private fun onQueryInputClick(view: View) {
        // A totalFreeHits value of -1 means there is no limit on hits.
        if (responseCount < totalFreeHits || totalFreeHits == -1 || sharedPreferencesManager.readPremiumStatus()) {
            view.showKeyboard()
        }
    }

    private fun onMenuClick(view: View) {
        showPopUpMenu(view)
    }

    private fun onReportClick(view: View) {
        ChatReportBottomSheet.newInstance().show(supportFragmentManager, null)
    }

    private fun onOpenPdfClick(view: View) {
        openPdf()
    }

    private fun updateNoSummaryPlaceholder(isLoading: Boolean) {
        // The placeholder appears only in CHAT_WITH_PDF mode, while nothing is loading and the
        // list is empty.
        binding.noSummaryPlaceholder.root.showIf(
            !isLoading && adapterSummarize.fileList.isEmpty() && mIntentData.toolType == "CHAT_WITH_PDF"
        )
    }

    /**
     * Check file validity
     */
    private fun checkFileValidity(callBack: (Boolean) -> Unit) {
        val isFileSizeValid = isFileSizeValid(File(mIntentData.filePath).length(), FILE_SIZE_LIMIT)
        var isFileNotDamaged = true

        AdsUtils.log("checkFile", "size : $isFileSizeValid : ACTUAL_SIZE = ${File(mIntentData.filePath).length()}")
        AdsUtils.log("updateFileAdapter", "checkFileValidity = ${mIntentData.filePath}")
        // Connectivity is checked before file size, so with no network the user sees only the
        // no-internet toast.
        if (!AdsUtils.isInternetConnected(this)) {
            callBack.invoke(false)
            toast(StringResources.nointernet)
            return
        } else {
            if (!isFileSizeValid) {
                val errorMsg = format(getString(StringResources.err_file_size) + " %d " + getString(StringResources.size), FILE_SIZE_LIMIT)
                callBack.invoke(false)
                customErrorToast(errorMsg)
                return
            }

        }
        // A password already in the intent data skips the protection check and reports the file as
        // valid straight away.
        if (mIntentData.password?.isNotEmpty() == true) {
            // go further
            callBack.invoke(true)

        } else {
            isProtectedFile(mIntentData.filePath) { (isProtected, _) ->
                launchMain {
                    if (isProtected) {
                        isFileNotDamaged = false
                    }
                    // The callback is invoked only when the file is not protected. A protected
                    // file gets no callback at all, so callers must not wait for a false result in
                    // that case.
                    if (isFileNotDamaged && isFileSizeValid) {
                        callBack.invoke(true)
                    }
                }
            }
        }
    }

    private fun checkInternet() {
        networkListener.internetListener.observe(this@ChatAiActivity) {
            AdsUtils.log("checkInternet", "==== $it")
            // When the connection drops, the pending item is removed, the in-progress flag is
            // cleared and an active request job is cancelled, so a new query can be sent.
            if (!it) {
                adapterSummarize.removeSingleItem()
                isResponseInProgress = false
                if (job?.isActive == true) {
                    job?.cancel()
                }
            }
        }
    }

    private fun convertArrayToJsonElement(): JsonElement {
        val list = ArrayList<HistoryItem>()
        // Only a first adapter item of type "RESPONSE" is sent as the summary, so it always goes
        // first in the history. Any other first item adds no summary entry.
        if (adapterSummarize.fileList.isNotEmpty() && (adapterSummarize.fileList[0] as ChatModel).type == "RESPONSE") {
            list.add(HistoryItem("summary", (adapterSummarize.fileList[0] as ChatModel).text))
        }

        if (previousResponses.isNotEmpty()) {
            // Entries are read as consecutive pairs, with the item at an even index as the
            // question and the next one as the answer. If the count is odd, the last entry is
            // dropped, so 5 stored items give 2 history pairs.
            for (i in 0..previousResponses.size - 1 step 2) {
                if (i + 1 < previousResponses.size) {
                    list.add(HistoryItem(previousResponses[i].qa, previousResponses[i + 1].qa))
                }
            }
        }
        AdsUtils.log("callapi", "callapi$list")
        val jsonObject: JsonElement = JsonParser.parseString(Gson().toJson(list))
        return jsonObject
    }

    private fun copyTextToClipboard(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
        toast(StringResources.copied)
    }

    private fun getIntentPath() {
        AdsUtils.log("IntentPath", "getIntentPath")
        intent.data?.let { uri ->
            AdsUtils.log("IntentPath", "getIntentPath===$uri")

            val applicationName = packageManager.resolveActivity(intent, 0)?.activityInfo?.loadLabel(packageManager)
            val src = applicationName?.toString() ?: intent.type ?: "FROM_INTENT"
            // Every run of characters that are not letters or digits becomes one underscore, the
            // edge underscores are trimmed, and the result is upper-cased. A label of "My Files!"
            // becomes "MY_FILES". If nothing is left, "FROM_INTENT" is used.
            val srcKey = src.replace(Regex("[^A-Za-z0-9]+"), "_").trim('_').uppercase(Locale.US).takeIf { it.isNotBlank() } ?: "FROM_INTENT"
            AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.OPEN_FROM_INTENT, AnalyticsEvent.STD), toolType, FlowCategory.APPS_FLOW)
            AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.INTENT, srcKey), 1, FlowCategory.APPS_FLOW)

            findRealPath(uri)?.let {
                mIntentData.filePath = it.filePath
                mIntentData.toolType = getToolTypeFromMetaData().name
                setFileName()
                // In CHAT_WITH_PDF mode the suggestion list is cleared for the newly opened file.
                if (mIntentData.toolType == "CHAT_WITH_PDF") {
                    faqList?.clear()
                    faqList?.let { list -> adapterSuggestion.setMainList(list) }
                }
                launchIO {
                    openPdf()
                } ?: onBackPress()
            } ?: onBackPress()
        } ?: run {
            AdsUtils.log("IntentPath", "onCreate===${mIntentData.filePath}---${mIntentData.password}")
            // Without intent data, the PDF is opened only when a file path has already been set.
            if (mIntentData.filePath.isNotEmpty()) {
                setFileName()
                launchIO { openPdf() }
            }
        }
    }

    /**
     * Function to get the QnAs saved from local database
     */
    private fun getQnAnsFromlocalDb(isSummaryGenerated: Boolean = true) {
        AdsUtils.log("getQnAnsFromlocalDb", "getQnAnsFromlocalDb:called")
        delay(500) {
            // When no summary was generated, the database is not read and previousResponses stays
            // as it was.
            if (!isSummaryGenerated) {
                return@delay
            }
            launchIO {
                chatViewModel.getallnotes().apply {
                    if (count() > 10) {
                        AdsUtils.log("getQnAnsFromlocalDb", "chatViewModel called")
                        // This keeps at most the last 10 stored items, so the history holds at
                        // most 5 question/answer pairs. 14 stored items give items 4 through 13.
                        previousResponses = takeLast(10)
                        AdsUtils.log("callapi", "callapi$previousResponses")
                    } else {
                        previousResponses = this
                        AdsUtils.log("callapi", "callapi else$previousResponses")
                    }
                }
                if (previousResponses.isNotEmpty()) {
                    AdsUtils.log("getQnAnsFromlocalDb", "previousResponses.size>0")
                    // Each pair counts as one used hit, so 10 restored items add 5 to
                    // responseCount, and that total is checked against totalFreeHits.
                    responseCount += previousResponses.size / 2
                    val time = 0L
                    launchMain {
                        previousResponses.forEachIndexed { index, item ->
                            delay(time) {
                                addItemToList(item.ans, "RESPONSE", "BB")
                                addItemToList(item.qa, "QUERY", "GG")
                                // checkInternet is registered only after the last restored item is
                                // added. Registering it earlier would let the observer remove a
                                // placeholder item while the history is still being added.
                                if (previousResponses.size - 1 == index) {
                                    scrollToLastPosition(true)
                                    checkInternet()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
    }


}
