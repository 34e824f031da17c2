/*
 * Acts as the view model for the PDF chat and summary screen, passing UI calls on to several
 * repositories. Local chat data (sessions, summaries, FAQs, question-and-answer entries) goes
 * through ChatRepository. Network summary and query calls go through RemoteRepository, and their
 * Flows are returned unchanged. Ad, paywall and survey settings come from FilesRepository, and
 * counters and flags are read and written through SharedPreferencesManager rather than held in
 * fields. Several methods log an analytics event before they delegate, and the survey methods each
 * re-read and re-parse the same remote JSON, falling back to false, null or zero on blank or
 * unparsable input.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.IAPNewPlan
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.utils.AdsUtils
import com.galvonor.utils.AdjustTracker
import com.network.NetworkResponse
import com.network.QueryResponse
import com.network.RegenerateSummary
import com.network.RemoteRepository
import com.network.SummaryResponse
import com.belrivio.firebase.utils.RemoteConfigUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import app.model2.AnalyticsEvent
import app.model2.FlowCategory

import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.ChatRepository
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatWithSummaryAndQnA
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.FaqsEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.QnAEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import pdfreader.pdfviewer.officetool.pdfscanner.models.RemoteSurvey
import pdfreader.pdfviewer.officetool.pdfscanner.models.RemoteSurveyJsonParser

/**
 * Routes reads and writes of displayAd to getDisplayAd and setDisplayAd, so callers can use
 * property syntax for the private summarizeDisplayAd field.
 */
var ChatViewModel.displayAd: Any?
    get() = getDisplayAd()
    set(value) = setDisplayAd(value)

/**
 * Read-only counterpart for the interstitial. Writes go through setInterstitialAd, which also
 * resets both timers.
 */
val ChatViewModel.interstitialAd: Any? get() = getInterstitialAd()

class ChatViewModel(
    private val adjustEvents: AdjustTracker,
    private val repository: ChatRepository,
    private val remoteRepository: RemoteRepository,
    private val filesRepository: FilesRepository,
    private var remoteConfigUseCase: RemoteConfigUseCase,
    private val sharedPreferencesManager: SharedPreferencesManager,
) : BaseViewModel() {
    // Ad objects are typed Any?, so nothing here checks what kind of object is stored.
    private var summarizeInterstitialAd: Any? = null
    private var summarizeDisplayAd: Any? = null
    // setInterstitialAd overwrites both timers on every call and falls back to these same defaults
    // when its arguments are omitted.
    var logTimer = 15
    var logTimerClicked = 30

    fun getDisplayAd(): Any? = summarizeDisplayAd

    fun setDisplayAd(summarizeDisplayAd: Any?) {
        this.summarizeDisplayAd = summarizeDisplayAd
    }

    fun getInterstitialAd(): Any? = summarizeInterstitialAd

    fun setInterstitialAd(summarizeInterstitialAd: Any?, logTimer: Int? = null, logTimerClicked: Int = 30) {
        this.summarizeInterstitialAd = summarizeInterstitialAd
        // A null logTimer restores 15. For example, setInterstitialAd(ad) leaves logTimer at 15
        // and logTimerClicked at 30, even if they were changed earlier.
        this.logTimer = logTimer ?: 15
        this.logTimerClicked = logTimerClicked
    }

    suspend fun clearChatData(id: String) {
        repository.clearChat(id)
    }

    suspend fun addQnA(insertQnA: QnAEntity) {
        // Only entries typed "RESPONSE" log a chat success. Entries of any other type are stored
        // without logging.
        if (insertQnA.type == "RESPONSE") {
            AdsUtils.logEvent(
                event = AdsUtils.underscore(
                    AnalyticsEvent.CHAT_WITH_PDF,
                    AnalyticsEvent.SUCCESS
                ),
                obj = 1, category = FlowCategory.APPS_FLOW
            )
        }
        // The insert runs after the event is logged, so an insert that fails still leaves the
        // success event recorded.
        repository.insertQnA(insertQnA)
    }

    suspend fun addChatDataToDb(chatEntity: ChatEntity) {
        repository.insertFileToDb(chatEntity)
    }

    suspend fun addSummary(it: SummaryEntity) {
        // The event name is built by nested underscore calls: SUMMARIZE is joined with PDF, and
        // that result with SUCCESS. fetchSummary uses the same stem with REQUESTED.
        AdsUtils.logEvent(
            event = AdsUtils.underscore(
                AdsUtils.underscore(AnalyticsEvent.SUMMARIZE, AnalyticsEvent.PDF),
                AnalyticsEvent.SUCCESS
            ),
            obj = 1, category = FlowCategory.APPS_FLOW
        )
        repository.insertSummary(it)
    }

    suspend fun addSummaryFaqsToDb(it: FaqsEntity) {
        repository.insertSummaryFaqs(it)
    }

    suspend fun getAllFaqs(sessionId: String): ChatWithSummaryAndQnA? {
        return repository.getAllFaqs(sessionId)
    }

    suspend fun getChatHistory(sessionId: String): ChatWithSummaryAndQnA {
        return repository.getChatHistory(sessionId)
    }

    suspend fun regenerateSummary(
        sessionId: String,
        pdfFile: String,
    ): Flow<NetworkResponse<RegenerateSummary>> {
        // Returns the repository's Flow as is. Nothing is logged or stored here, so the caller
        // must collect the flow and save any result itself.
        return remoteRepository.callRegenerateSummaryApi(sessionId,pdfFile)
    }

    suspend fun fetchSummary(
        sessionId: String,
        filePath: String,
        text: String,
        shouldResendRequest: Boolean,
        noNeedForceTTS: Boolean,
    ): Flow<NetworkResponse<SummaryResponse>> {
        // Both events are logged as soon as the function is called, before the returned flow is
        // collected.
        AdsUtils.logEvent(
            event = AdsUtils.underscore(
                AdsUtils.underscore(AnalyticsEvent.SUMMARIZE, AnalyticsEvent.PDF),
                AnalyticsEvent.REQUESTED
            ),
            obj = 1, category = FlowCategory.APPS_FLOW
        )
        AdsUtils.logEvent(event = AdsUtils.underscore(AnalyticsEvent.CORE_FEATURE5, AnalyticsEvent.STD),
            obj = 1, category = FlowCategory.APPS_FLOW)

        // sessionId moves from first to last position in the repository call.
        return remoteRepository
            .callSummaryApi(filePath, text, shouldResendRequest, noNeedForceTTS, sessionId)
    }

    suspend fun deleteFaq(id: Long) {
        repository.deleteFaqs(id)
    }


    suspend fun getQueryResponse(
        sessionId: String,
        path: String,
        query: String,
        json: JsonElement,
        question: String,
        start: Int,
        end: Int,
        ttsLanguage: String,
        function: (response: String) -> Unit
    ): Flow<NetworkResponse<QueryResponse>> {
        // Logs three request events per query. The first passes the CHAT_WITH_PDF constant as its
        // value instead of 1.
        AdsUtils.logEvent(event = AdsUtils.underscore(
            AdsUtils.underscore(AnalyticsEvent.OVERALL, AnalyticsEvent.CHAT_WITH_PDF), AnalyticsEvent.REQUESTED),
            obj = AnalyticsEvent.CHAT_WITH_PDF, category = FlowCategory.APPS_FLOW)
        AdsUtils.logEvent(event = AdsUtils.underscore(AnalyticsEvent.CHAT_WITH_PDF, AnalyticsEvent.REQUESTED),
            obj = 1, category = FlowCategory.APPS_FLOW)
        AdsUtils.logEvent(event = AdsUtils.underscore(AnalyticsEvent.CORE_FEATURE6, AnalyticsEvent.STD),
            obj = 1, category = FlowCategory.APPS_FLOW)
        // The callback is wrapped and passed through, so each response string the repository
        // produces reaches the caller's function.
        return remoteRepository.getQueryResponse(
            path,
            query,
            json,
            question,
            start,
            end,
            ttsLanguage,
            sessionId
        ) {
            function.invoke(it)
        }
    }

    suspend fun getReFetchQueryResponse(
        sessionId: String,
        query: String,
        path: String,
        fileGeneratedQuery: JsonElement,
        filePath: String,
        shouldCallSuggestedQuestions: Boolean,
        function: (response: String) -> Unit
    ): Flow<NetworkResponse<QueryResponse>> {
        // Unlike getQueryResponse, this resend logs no analytics event.
        return remoteRepository.resendFileToFetchQueryResponse(
            path,
            query,
            fileGeneratedQuery,
            filePath,
            sessionId,
            shouldCallSuggestedQuestions,
        ) {
            function.invoke(it)
        }
    }

    suspend fun getSummary(sessionId: String): SummaryEntity? {
        return repository.getSummary(sessionId)
    }

    fun sendConvertToPdfAdjustEvent() {
        adjustEvents.sendAdjustEvent("ADJUST_EVENT_TOKEN")
    }

    // Runs in viewModelScope, so the update is cancelled if the view model is cleared first. The
    // returned Job lets callers join or cancel it.
    fun updatePathInDb(oldPath: String, newPath: String) = viewModelScope.launch {
        repository.updatePathChat(oldPath, newPath)
    }

    suspend fun updateSummaryInDb(summaryEntity: SummaryEntity) {
        repository.updateSummaryChat(summaryEntity)
    }

    // Fire-and-forget through launchIO: callers get no signal when the delete finishes.
    fun deleteQnA(query: String) {
        launchIO {
            repository.deleteQnA(query)
        }
    }

    suspend fun updateSessionIdByPath(path: String, hex: String) {
        repository.updateSessionIdByPath(path,hex)
    }

    // Holds no field: each get and set goes straight to the preferences manager.
    var queryCount: Int
        get() = sharedPreferencesManager.queryCount
        set(value) = sharedPreferencesManager.setQueryCount(value)

    var responseCount: Int
        get() = sharedPreferencesManager.responseCount
        set(value) = sharedPreferencesManager.setResponseCount(value)

    /** A summary request uses up one free call, whatever its answer. */
    fun incrementApiCallCount() {
        // Reads then writes through the manager, so a stored 2 becomes 3.
        responseCount += 1
    }

    fun getRemoteAdSettings(): RemoteAdSettings {
        return remoteConfigUseCase.getRemoteAdSettings()
    }

    fun incrementInterstitialAdCounter() {
        filesRepository.incrementInterstitialAdCounter()

    }
    fun getNewIAPPayWallPlan(): IAPNewPlan {
        return filesRepository.getNewIAPPayWallPlan()
    }

    // This property and sharedPreferences both return the constructor's manager instance under
    // other names.
    val sharedPreferenceManager get() = sharedPreferencesManager

    val sharedPreferences
        get() = sharedPreferencesManager

    /** Raw survey JSON for the AI chat survey. */
    fun getSurveyAiSummaryChatJson(): String = filesRepository.getSurveyAiSummaryChatJson()

    fun isRemoteAiChatSurveyEnabled(): Boolean {
        val json = filesRepository.getSurveyAiSummaryChatJson()
        // Blank JSON returns false without calling the parser. Any parse exception also yields
        // false.
        if (json.isBlank()) return false
        return try {
            // The survey counts as enabled only when parsing yields a survey whose isSurveyEnabled
            // is exactly true. A null survey or a null flag gives false.
            RemoteSurveyJsonParser.parseSurvey(json, AI_CHAT_SURVEY_KEYS)?.isSurveyEnabled == true
        } catch (e: Exception) {
            false
        }
    }

    /** Survey payload for the bottom sheet when enabled and has at least one renderable question. */
    fun parseRemoteAiChatSurveyForDisplay(): RemoteSurvey? {
        val json = filesRepository.getSurveyAiSummaryChatJson()
        if (json.isBlank()) return null
        return try {
            val survey = RemoteSurveyJsonParser.parseSurvey(json, AI_CHAT_SURVEY_KEYS)
                ?: return null
            if (survey.isSurveyEnabled != true) return null
            // Keeps questions with isShow true and non-blank text, sorted by questionOrder with a
            // missing order treated as 0. For example, orders 3, null and 1 sort as null, 1, 3.
            val sorted = (survey.questions ?: emptyList())
                .filter { it.isShow == true && !it.question.isNullOrBlank() }
                .sortedBy { it.questionOrder ?: 0 }
            // An enabled survey with no displayable question returns null, just like a disabled
            // one.
            if (sorted.isEmpty()) return null
            // copy keeps the parsed survey's other fields and swaps in the filtered, sorted list.
            survey.copy(questions = sorted)
        } catch (e: Exception) {
            null
        }
    }

    // Serializes the filtered survey with a new Gson instance. Returns null whenever
    // parseRemoteAiChatSurveyForDisplay does.
    fun getRemoteAiChatSurveyJsonForSheet(): String? =
        parseRemoteAiChatSurveyForDisplay()?.let { Gson().toJson(it) }

    fun getRemoteAiChatSurveySessionCount(): Int {
        val json = filesRepository.getSurveyAiSummaryChatJson()
        if (json.isBlank()) return 0
        return try {
            // A missing survey or missing sessionCount gives 0, the same as blank JSON or a parse
            // error.
            RemoteSurveyJsonParser.parseSurvey(json, AI_CHAT_SURVEY_KEYS)?.sessionCount ?: 0
        } catch (_: Exception) {
            0
        }
    }

    fun readPremiumStatus(): Boolean = sharedPreferencesManager.readPremiumStatus()

    fun savePremiumStatus(isPremium: Boolean, call: String) {
        sharedPreferencesManager.savePremiumStatus(isPremium, call)
    }

    fun shouldShowRating(): Boolean = sharedPreferencesManager.shouldShowRating()
    fun shouldNotLoadInAppInterstitialAd(): Boolean = filesRepository.shouldNotLoadInAppInterstitialAd()

    // Reads ad settings from FilesRepository, whereas getRemoteAdSettings reads them from
    // remoteConfigUseCase.
    val remoteConfig get() = filesRepository.getRemoteAdSettings()

    fun isChatAiAlreadyShown(): Boolean = sharedPreferencesManager.isChatAiAlreadyShown

    fun chatAiSessionCount(): Int = sharedPreferencesManager.getChatAiSessionCount()

    fun setChatAiShown() {
        sharedPreferencesManager.setChatAiAlreadyShown(true)
    }

    fun setChatAiSessionCount(value: Int) {
        sharedPreferencesManager.setChatAiSessionCount(value)
    }

    override fun onCleared() {
        super.onCleared()
        // Only the display ad reference is dropped. The interstitial and both timers keep their
        // values.
        summarizeDisplayAd = null


    }

    companion object {
        /**
         * Passed to parseSurvey together with the JSON. How these keys are matched is decided
         * inside the parser.
         */
        private val AI_CHAT_SURVEY_KEYS =
            listOf("aiSummarizeChatFeatureFeedback", "aiChatSurvey", "surveyAiSummaryChat")
    }
}
