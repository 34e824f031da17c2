/*
 * Checks a PDF, sends it to a remote summary service, and turns the streamed responses into state
 * flows for the screen, saving a successful summary through the chat repository. generateSummary
 * reads the response counter and remote settings, sets NetworkConfig.SUMMARY_BASE_URL, reloads
 * pdfModule in Koin, and then calls summarizeSelectedFile. That method starts one job on
 * workDispatcher and collects the flow from fetchSummary. It maps each status onto summaryState,
 * isSummarizing, errorMessage and uploadProgress. cancelSummaryGeneration stops the job and clears
 * that state, and checkFileValidity is a separate pre-check that reports through a callback and
 * errorMessage.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar

import android.util.Log
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.observer.Logger
import androidx.lifecycle.viewModelScope
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import com.network.NetworkConfig
import com.network.RemoteRepository
import com.network.NetworkResponse
import com.network.ResponseStatus
import com.network.SummaryResponse
import com.belrivio.firebase.utils.RemoteConfigUseCase
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import pdfreader.pdfviewer.officetool.pdfscanner.di.pdfModule
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.FILE_SIZE_LIMIT
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isFileSizeValid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.ChatRepository
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

/**
 * workDispatcher defaults to Dispatchers.IO, and the summary job, its repository writes and its
 * state updates all run on it.
 */
class SummaryViewModel(
    private val repository: ChatRepository,
    private val remoteRepository: RemoteRepository,
    private val filesRepository: FilesRepository,
    private var remoteConfigUseCase: RemoteConfigUseCase,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val workDispatcher: CoroutineDispatcher = Dispatchers.IO

) : BaseViewModel() {
    // Summary states
    private val _summaryState = MutableStateFlow<NetworkResponse<SummaryResponse>?>(null)
    /**
     * Holds the last response of any status. It is null before the first request and after
     * cancelSummaryGeneration.
     */
    val summaryState: StateFlow<NetworkResponse<SummaryResponse>?> = _summaryState.asStateFlow()
    /**
     * Kept so summarizeSelectedFile can refuse a second request while one is active, and so
     * cancelSummaryGeneration can stop it.
     */
    private var summaryJob: Job? = null

    /**
     * Comes from the message text of UPLOADING responses and goes back to 0 on cancel.
     */
    private val _uploadProgress = MutableStateFlow(0)
    val uploadProgress: StateFlow<Int> = _uploadProgress.asStateFlow()

    /**
     * Set true only by LOADING responses. UPLOADING, ERROR and SUCCESS all set it false.
     */
    private val _isSummarizing = MutableStateFlow(false)
    val isSummarizing: StateFlow<Boolean> = _isSummarizing.asStateFlow()

    /**
     * Written both by checkFileValidity and by ERROR responses. A SUCCESS response clears it to
     * null.
     */
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /**
     * Both counters are assigned in generateSummary, from remote config summarize.timer and from
     * the stored response count.
     */
    private var totalFreeHits = 0
    private var responseCount = 0
    /**
     * Unloads and then loads the module. Any exception is printed rather than thrown, so
     * generateSummary goes on to summarize even if the reload fails.
     */
    private fun reloadKoinModule(module: Module) {
        try {
            unloadKoinModules(module)
            loadKoinModules(module)
            println("${module.javaClass.simpleName} Module Reloaded")
        } catch (e: Exception) {
            println("Error Reloading Module: ${e.message}")
        }
    }

    /**
     * Logs the success event before the insert, so the event is sent even if the insert then
     * throws.
     */
    suspend fun addSummary(entity: SummaryEntity) {
        logEvent(
            AnalyticsEvent.SUMMARIZE.underscore(
                AnalyticsEvent.PDF
            ).underscore(AnalyticsEvent.SUCCESS),
            1,
            FlowCategory.APPS_FLOW
        )
        repository.insertSummary(entity)
    }

    fun cancelSummaryGeneration() {
        // The job is cancelled and then dropped, so the isActive guard in summarizeSelectedFile
        // lets the next request start.
        summaryJob?.cancel()
        summaryJob = null
        _summaryState.value = null
        _uploadProgress.value = 0
    }

    /**
     * Runs on the main dispatcher. Each failure path calls the callback before it sets
     * errorMessage.
     */
    fun checkFileValidity(fileInfo: PdfFileInfo, callBack: (Boolean, String?) -> Unit) = launchMain {
        Log.i("TAG", "checkFileValidity: $fileInfo")
        val file = File(fileInfo.filePath)
        // A missing file takes this branch too, so it gets the size message.
        if (!file.exists() || !isFileSizeValid(file.length(), FILE_SIZE_LIMIT)) {
            val error = "File exceeds maximum allowed size: $FILE_SIZE_LIMIT bytes"
            callBack.invoke(false, error)
            _errorMessage.value = error
            return@launchMain
        }

        // A non-empty password skips the protection check and counts the file as valid.
        if (fileInfo.password?.isNotEmpty() == true) {
            callBack.invoke(true, null)
            return@launchMain
        }
        // Only the first element of the returned pair decides the outcome.
        val protected = isProtectedFile(fileInfo.filePath)
        when (protected.first) {
            ProtectionType.NOT_PROTECTED -> callBack.invoke(true, null)
            ProtectionType.PASSWORD_PROTECTED -> {
                val error = "File is password protected"
                callBack.invoke(false, error)
                _errorMessage.value = error

            }

            ProtectionType.CORRUPTED -> {
                val error = "File is corrupted"
                callBack.invoke(false, error)
                _errorMessage.value = error
            }
        }
    }

    /**
     * Logs two request events and then returns the repository's flow unchanged. The network work
     * happens only when the caller collects it.
     */
    suspend fun fetchSummary(
        deviceId: String,
        filePath: String,
        password: String,
        generateFaqs: Boolean,
        queryEnable: Boolean,
    ): Flow<NetworkResponse<SummaryResponse>> {
        logEvent(
            AnalyticsEvent.SUMMARIZE.underscore(
                AnalyticsEvent.PDF
            )
                .underscore(AnalyticsEvent.REQUESTED),
            1, FlowCategory.APPS_FLOW
        )
        logEvent(
            AnalyticsEvent.CORE_FEATURE5.underscore(AnalyticsEvent.STD),
            1,
            FlowCategory.APPS_FLOW
        )

        return remoteRepository.callSummaryApi(
            filePath,
            password, generateFaqs, queryEnable, deviceId
        ) as Flow<NetworkResponse<SummaryResponse>>
    }

    /**
     * generateSummary is the entry point that refreshes settings before a run, while
     * summarizeSelectedFile skips that refresh.
     */
    fun generateSummary(fileInfo: PdfFileInfo) {
        Log.i("TAG", "generateSummary: summary generation started")
        responseCount = getResponseCount()
        totalFreeHits = getRemoteConfig().summarize.timer
        val baseUrl = getRemoteConfig().summarize.baseUrl
        Logger.log("summarizeSelectedFile", "== $baseUrl")
        // The URL is assigned before the Koin reload, so the definitions loaded again see this
        // value.
        NetworkConfig.SUMMARY_BASE_URL = baseUrl
        log("summary_test", " : bs==== $baseUrl")
        reloadKoinModule(pdfModule)
        summarizeSelectedFile(fileInfo)
    }

    /**
     * Reads from remoteConfigUseCase. The summary settings used in this class come from
     * getRemoteConfig, which reads filesRepository instead.
     */
    fun getRemoteAdSettings(): RemoteAdSettings {
        return remoteConfigUseCase.getRemoteAdSettings()

    }

    fun getRemoteConfig(): RemoteAdSettings {
        return filesRepository.getRemoteAdSettings()
    }

    fun getResponseCount(): Int =
        sharedPreferencesManager.responseCount

    /**
     * Gives access to the per-screen counter kept in SharedPreferencesManager.
     */
    fun getScreenCounter(screen: String): Long = sharedPreferencesManager.getScreenCounter(screen)

    /**
     * Returns the same manager as getSharedPreferences.
     */
    fun getSharedPreferenceManager(): SharedPreferencesManager {
        return sharedPreferencesManager
    }

    fun getSharedPreferences(): SharedPreferencesManager {
        return sharedPreferencesManager
    }

    suspend fun getSummary(id: String): SummaryEntity? {

        return repository.getSummary(id)
    }
    fun readPremiumStatus(): Boolean {
        return sharedPreferencesManager.readPremiumStatus()
    }

    fun shouldShowRatingDialog(): Boolean {
        return sharedPreferencesManager.shouldShowRating()
    }

    fun summarizeSelectedFile(fileInfo: PdfFileInfo) {
        // While a job is running, a new request returns quietly and never updates any state.
        if(summaryJob?.isActive==true){
            return
        }
        // The returned Job is stored so cancelSummaryGeneration can reach it.
        summaryJob = viewModelScope.launch(workDispatcher) {

            logEvent(
                AnalyticsEvent.OVERALL.underscore(
                    AnalyticsEvent.SUMMARIZE
                ).underscore(AnalyticsEvent.REQUESTED),
                AnalyticsEvent.IMMERSIVE_AI.underscore(AnalyticsEvent.SUMMARIZE),
                FlowCategory.APPS_FLOW
            )
            // The query and FAQ flags are read from remote config on each run, so a settings
            // change applies to the next request.
            val summaryResult =
                fetchSummary(
                    fileInfo.deviceId,
                    fileInfo.filePath,
                    fileInfo.password.orEmpty(),
                    queryEnable = getRemoteConfig().summarize.isQueryEnable,
                    generateFaqs = getRemoteConfig().summarize.generateFaqs
                )

            // Collecting suspends until the flow completes or the job is cancelled. Every status
            // is handled inside this block.
            summaryResult.collect {
                when (it.status) {
                    ResponseStatus.ERROR -> {
                        logEvent(
                            AnalyticsEvent.OVERALL.underscore(
                                AnalyticsEvent.SUMMARIZE
                            ).underscore(AnalyticsEvent.FAILED),
                            AnalyticsEvent.IMMERSIVE_AI.underscore(AnalyticsEvent.SUMMARIZE),
                            FlowCategory.APPS_FLOW
                        )
                        _isSummarizing.value = false

                        // The response message becomes the visible error. A null message clears
                        // it.
                        _errorMessage.value = it.message
                        it.let { response ->
                            _summaryState.value = response

                        }
                    }

                    ResponseStatus.LOADING -> {

                        _isSummarizing.value = true
                        it.let { response ->
                            _summaryState.value = response

                        }
                    }

                    ResponseStatus.SUCCESS -> {

                        logEvent(
                            AnalyticsEvent.OVERALL.underscore(
                                AnalyticsEvent.SUMMARIZE
                            ).underscore(AnalyticsEvent.SUCCESS),
                            AnalyticsEvent.IMMERSIVE_AI.underscore(AnalyticsEvent.SUMMARIZE),
                            FlowCategory.APPS_FLOW
                        )
                        _isSummarizing.value = false
                        _errorMessage.value = null
                        // If a SUCCESS response has null data, nothing is stored and summaryState
                        // keeps its earlier value, for example the last LOADING response.
                        it.data?.let { response ->
                            repository.insertFileToDb(
                                ChatEntity(
                                    id = System.currentTimeMillis(),
                                    filePath = fileInfo.filePath,
                                )
                            )

                            // The ChatEntity and the SummaryEntity each call currentTimeMillis on
                            // their own, so their ids can differ by a few milliseconds.
                            addSummary(
                                SummaryEntity(
                                    id = System.currentTimeMillis(),
                                    chatPath = fileInfo.filePath,
                                    summaryDoc = response.summary,
                                    sessionId = response.session_id.toString(),
                                )
                            )
                            // summaryState is updated only after both inserts finish, so an
                            // observer of SUCCESS can rely on the summary being stored.
                            _summaryState.value = it

                        }


                    }

                    ResponseStatus.UPLOADING -> {

                        // The progress number arrives as text in message, for example "45" becomes
                        // 45 and a null message becomes 0. Text that is not a number throws
                        // NumberFormatException inside the collecting job.
                        _uploadProgress.value = it.message?.toInt() ?: 0
                        _isSummarizing.value = false
                        it.let { response ->
                            _summaryState.value = response

                        }
                    }
                }
            }
        }
    }
}

/** getRemoteConfig() read as the property the summary fragment uses. */
val SummaryViewModel.remoteConfig: RemoteAdSettings get() = getRemoteConfig()
