/*
 * Serves the PDF reader screen by passing settings, counters and file actions through to
 * SharedPreferencesManager, FilesRepository and ChatRepository. The three ad gates work alike: an
 * update method counts events per day of year, a should-load method compares that count with
 * sessionCount before the first ad and with interval after it, and a reset method zeroes the count
 * and marks the first ad as shown. Snack bar checks weigh remote config limits against stored
 * counters. Survey getters parse remote JSON and fall back to false, 0 or null.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.galvonor.utils.AdjustTracker
import com.google.android.gms.ads.nativead.NativeAd
import com.google.gson.Gson
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.IAPNewPlan
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.res.StringResources
import java.util.Calendar
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import pdfreader.pdfviewer.officetool.pdfscanner.models.RemoteSurvey
import pdfreader.pdfviewer.officetool.pdfscanner.models.RemoteSurveyJsonParser
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.withMain
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.ChatRepository
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.usecases.FetchFilesUseCase

/**
 * All persistent state lives in the injected managers and repositories. Only the ad fields, the
 * orientation flag, the snack bar Job and pathInput are held in memory, and they are lost when the
 * ViewModel is cleared.
 */
class ReadPdfViewModel(
    private val adjustEvents: AdjustTracker,
    val repository: FilesRepository,
    private val fetchFilesUseCase: FetchFilesUseCase,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val chatRepository: ChatRepository,
) : BaseViewModel() {

    /**
     * Typed Any? so that any ad object can be held. It changes only through setInterstitialAd and
     * onCleared.
     */
    var interstitialAd: Any? = null
        private set

    /**
     * Becomes true whenever setInterstitialAd receives null, so "no ad" counts as "already shown".
     */
    var isInterstitialAdShown = false
        private set

    /**
     * The defaults here equal the defaults of setInterstitialAd, so a call that leaves out the
     * timers puts them back to 15 and 30.
     */
    var retainedTimer = 15

    var retainedTimerClicked = 30

    var retainedMessage: String = ""

    /**
     * Sets all four fields at once, so a call overwrites any earlier timers and message. For
     * example, setInterstitialAd(null) gives interstitialAd null, isInterstitialAdShown true,
     * retainedTimer 15, retainedTimerClicked 30 and an empty message.
     */
    fun setInterstitialAd(
        interstitialAd: Any?,
        retainedTimer: Int = 15,
        retainedTimerClicked: Int = 30,
        message: String = ""
    ) {
        this.interstitialAd = interstitialAd
        isInterstitialAdShown = interstitialAd == null
        this.retainedTimer = retainedTimer
        retainedMessage = message
        this.retainedTimerClicked = retainedTimerClicked
    }

    /**
     * Only a NativeAd held here is destroyed in onCleared. Other object types are simply dropped
     * with the ViewModel.
     */
    var readerDisplayAd: Any? = null

    private var isViewHorizontal = false

    /**
     * Releases the ad references and cancels viewModelScope. The cancel also ends a running
     * eye-protection snack bar loop.
     */
    override fun onCleared() {
        super.onCleared()
        interstitialAd = null
        (readerDisplayAd as? NativeAd)?.destroy()
        viewModelScope.cancel()
    }

    fun sendConvertToPdfAdjustEvent() {
        adjustEvents.sendAdjustEvent("ADJUST_EVENT_TOKEN")
    }

    val pageByPageMode: Boolean
        get() = sharedPreferencesManager.pageByPageStatus

    /**
     * Reads the stored value and writes back its negation, so a stored false becomes true. Nothing
     * is cached in this class.
     */
    fun togglePageByPageMode() {
        val newMode = !pageByPageMode
        sharedPreferencesManager.setPageByPageStatus(newMode)
    }

    val getIsFromIntent: Boolean?
        get() = repository.getGetIsFromIntent()

    fun setIsFromIntent(isFromIntent: Boolean) {
        repository.setIsFromIntent(isFromIntent)
    }

    val aiViewCount: Int
        get() = sharedPreferencesManager.getAiViewCount()

    fun setAiViewCount(count: Int) {
        sharedPreferencesManager.setAiViewCount(count)
    }

    val userIsRewarded: Boolean
        get() = sharedPreferencesManager.userIsRewarded

    fun setRewarded(count: Int = 1) {
        sharedPreferencesManager.setRewarded(count)
    }

    /**
     * Kept in memory only and not persisted, unlike the other reader preferences.
     */
    fun setViewOrientation(isHorizontal: Boolean) { isViewHorizontal = isHorizontal }
    val isViewOrientationLandscape: Boolean get() = isViewHorizontal

    val remoteConfig: RemoteAdSettings get() = repository.getRemoteAdSettings()

    val newIAPPayWallPlan: IAPNewPlan get() = repository.getNewIAPPayWallPlan()
    val readerIAPTimer: Int get() = repository.getReaderIAPTimer()

    fun getScreenCounter(screen: String): Long {
        return sharedPreferencesManager.getScreenCounter(screen)
    }

    fun updateScreenCounter(screen: String) {
        sharedPreferencesManager.updateScreenCounter(screen)
    }

    /**
     * True only for a user without premium while remote lockPdfPremium.show is set.
     */
    val isLockPremium: Boolean get() = !readPremiumStatus() && remoteConfig.lockPdfPremium.show

    /**
     * This and sharedPreferences below both expose the same private manager instance.
     */
    val sharedPreferenceManager: SharedPreferencesManager get() = sharedPreferencesManager

    val sharedPreferences: SharedPreferencesManager get() = sharedPreferencesManager

    val responseCount: Int
        get() = sharedPreferencesManager.responseCount

    fun setResponseCount(count: Int) {
        sharedPreferencesManager.setResponseCount(count)
    }

    val isSubscriptionShownAtStart: Boolean
        get() = sharedPreferencesManager.isSubscriptionShownAtStart

    fun getPdfFileByPath(filePath: String) = repository.getPdfFileByPath(filePath)

    fun cancelGenratingSummary() {
    }

    val aiAssistantToolTipIndex: Int
        get() = sharedPreferencesManager.getAiAssistantToolTipContentIndex()

    /**
     * Index 0 and index 1 select the first two titles. Any other stored value, including a
     * negative one, falls through to the third.
     */
    @StringRes
    fun getAiAssistantToolTipTitle(): Int {
        return when (aiAssistantToolTipIndex) {
            0 -> StringResources.your_smart_ai_assistant_title_1
            1 -> StringResources.your_smart_ai_assistant_title_2
            else -> StringResources.your_smart_ai_assistant_title_3
        }
    }

    /**
     * Uses the same index mapping as getAiAssistantToolTipTitle, so the title and the description
     * always come from the same set.
     */
    @StringRes
    fun getAiAssistantToolTipDesc(): Int {
        return when (aiAssistantToolTipIndex) {
            0 -> StringResources.ai_assistant_tooltip_desc_1
            1 -> StringResources.ai_assistant_tooltip_desc_2
            else -> StringResources.ai_assistant_tooltip_desc_3
        }
    }

    /**
     * All five conditions must hold. For example, with a remote sessionCount of 3, session 6
     * passes the modulo test and session 7 fails it. The shown and dismissed counts must also stay
     * strictly below interval and closeCount.
     */
    fun showAiAssistantToolTip(sessionCount: Long): Boolean {
        val aiAssistantToolTip = remoteConfig.aiAssistantToolTip
        return aiAssistantToolTip.show &&
            !sharedPreferencesManager.isAiAssistantToolTipDisabled() &&
            sessionCount % aiAssistantToolTip.sessionCount == 0L &&
            sharedPreferencesManager.getAiToolTipDismissedCount() < aiAssistantToolTip.closeCount &&
            sharedPreferencesManager.getAiToolTipShownCount() < aiAssistantToolTip.interval
    }

    fun readPremiumStatus() = sharedPreferencesManager.readPremiumStatus()

    /**
     * savePremiumStatus and updatePremiumStatus write the same preference. They differ only in the
     * caller tag string passed along.
     */
    fun savePremiumStatus(isPurchased: Boolean) {
        sharedPreferencesManager.savePremiumStatus(isPurchased, "ReadPDFViewModel")
    }

    fun updatePremiumStatus(value: Boolean) {
        sharedPreferencesManager.savePremiumStatus(value, "ReadPdfViewModel")
    }

    val isInitialSetupDone: Boolean
        get() = sharedPreferencesManager.readInitialSetupStatus()

    val isAiEnabled: Boolean
        get() = true

    fun setAiEnabled(isEnabled: Boolean) {
        sharedPreferencesManager.setAiEnabled(true)
    }

    /**
     * Needs both the timer check and a read-file counter of 7 or more; a counter of exactly 6
     * returns false.
     */
    fun shouldShowDefaultAppDialog(): Boolean {
        return sharedPreferencesManager.shouldShowDefaultAppDialogTimer() && sharedPreferencesManager.getReadFileCounter() > 6
    }

    fun shouldShowRating(): Boolean {
        return sharedPreferencesManager.shouldShowRating()
    }

    fun updateReadFileCounter() {
        sharedPreferencesManager.updateReadFileCounter()
    }

    /**
     * Reads the counter and writes it back plus one as two separate calls.
     */
    fun updateAppCounter() {
        sharedPreferencesManager.updateAppCounter(sharedPreferencesManager.getAppCounter() + 1)
    }

    /**
     * Uses the device's local hour. For example, hour 3 returns true, hour 4 returns false and
     * hour 18 returns true.
     */
    val isPastSunset: Boolean
        get() {
            val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            // Night runs from 18:00 until 4:00.
            return !(currentHour in 4..17)
        }

    val isScreenOnEnable: Boolean
        get() = sharedPreferencesManager.isScreenOnEnable

    val isEyeProtectEnabled: Boolean
        get() = sharedPreferencesManager.readIsEyeProtectEnabled()

    fun toggleEyeProtect() {
        val newState = !isEyeProtectEnabled
        sharedPreferencesManager.saveIsEyeProtectEnabled(newState)
    }

    val brightness: Int
        get() = repository.brightness

    val isFullscreenEnable: Boolean
        get() = sharedPreferencesManager.isFullscreenEnable

    /**
     * The result comes only from the stored pdfReadingTheme.
     */
    fun getReaderDarkMode(context: Context? = null): Boolean {
        return sharedPreferencesManager.pdfReadingTheme
    }

    /**
     * Flips the stored theme by way of getReaderDarkMode, so the context is passed straight
     * through.
     */
    fun toggleReaderDarkMode(context: Context? = null) {
        val newMode = !getReaderDarkMode(context)
        sharedPreferencesManager.setPdfReadingTheme(newMode)
    }

    fun setReaderFeedbackShown() {
        sharedPreferencesManager.setReaderPdfFeedbackAlreadyShown(true)
    }

    val isReaderPdfFeedbackAlreadyShown: Boolean
        get() = sharedPreferencesManager.isReaderPdfFeedbackAlreadyShown

    fun readPdfSessionCount(): Int = sharedPreferencesManager.getReadPdfSessionCount()

    fun setReadPdfSessionCount(count: Int) {
        sharedPreferencesManager.setReadPdfSessionCount(count)
    }

    fun setScannerDocFeedbackShown() {
        sharedPreferencesManager.setScannerDocFeedbackAlreadyShown(true)
    }

    val isScannerDocFeedbackAlreadyShown: Boolean
        get() = sharedPreferencesManager.isScannerDocFeedbackAlreadyShown

    fun scanPdfSessionCount(): Int = sharedPreferencesManager.getScanPdfSessionCount()

    fun setScanPdfSessionCount(count: Int) {
        sharedPreferencesManager.setScanPdfSessionCount(count)
    }

    val surveyPdfReadingJson get() = repository.getSurveyPdfReadingJson()

    suspend fun addChatDataToDb(entity: ChatEntity) {
        chatRepository.insertFileToDb(entity)
    }

    suspend fun addSummary(entity: SummaryEntity) {
        logEvent(
            underscore(underscore(AnalyticsEvent.SUMMARIZE, AnalyticsEvent.PDF), AnalyticsEvent.SUCCESS),
            1,
            FlowCategory.APPS_FLOW
        )
        chatRepository.insertSummary(entity)
    }

    suspend fun getSummary(summaryId: String) = chatRepository.getSummary(summaryId)

    suspend fun updateChatPath(oldPath: String, newPath: String) {
        chatRepository.updatePathChat(oldPath, newPath)
    }

    /**
     * True until the repository's device file LiveData holds a value. An empty list still counts
     * as non-null.
     */
    val isDeviceFileListNull: Boolean get() = repository.deviceAllFiles.value == null

    fun fetchDeviceFiles() {
        // Starts a device file scan through the use case, with null as its argument.
        fetchFilesUseCase.execute(null)
    }

    /**
     * Only raises both re-sort flags on the repository. No sorting happens in this method.
     */
    fun sortFilesAgain() {
        repository.sortPdfFilesAgain = true
        repository.sortAllFilesAgain = true
    }

    fun updateOldFilePath(oldFilePath: String, newFilePath: String) {
        repository.updateOldFilePath(oldFilePath, newFilePath)
    }

    /**
     * Counts back presses per day of year. For example, with a stored day of 40 and a counter of
     * 2, a press on day 40 makes the counter 3. A press on day 41 stores day 41, sets the counter
     * to 1 and clears the ad-shown flag, so the day's first ad again waits for sessionCount.
     */
    fun updateReaderBackPressIntCounter() {

        if (sharedPreferencesManager.readerBackPressDay == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            sharedPreferencesManager.setReaderBackPressIntCounter(sharedPreferencesManager.readerBackPressIntCounter + 1)
        } else {
            sharedPreferencesManager.setReaderBackPressDay(Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
            sharedPreferencesManager.setReaderBackPressIntCounter(1)
            sharedPreferencesManager.setReaderBackPressAdShown(false)
        }

    }

    /**
     * Uses readerBpInt. With sessionCount 3 and interval 5, the first ad of the day may load once
     * the counter reaches 3. After resetReaderBackPressClickCounter has marked it shown, the
     * counter must climb from 0 back to 5.
     */
    fun shouldLoadReaderBackPressInterstitialAd(): Boolean {
        val config = remoteConfig.readerBpInt
        val data = if (sharedPreferencesManager.readerBackPressAdShown) {
            sharedPreferencesManager.readerBackPressIntCounter >= config.interval
        } else {
            sharedPreferencesManager.readerBackPressIntCounter >= config.sessionCount
        }
        return data
    }

    /**
     * Meant to follow a shown ad. Zeroing the counter restarts the count, and setting the flag
     * switches the threshold from sessionCount to interval until the day changes.
     */
    fun resetReaderBackPressClickCounter() {

        sharedPreferencesManager.setReaderBackPressIntCounter(0)
        if (!sharedPreferencesManager.readerBackPressAdShown) {
            sharedPreferencesManager.setReaderBackPressAdShown(true)
        }

    }

    fun shouldShowOpenInterstitialAd(): Boolean {
        return repository.shouldShowOpenInterstitialAd()
    }

    fun shouldNotLoadInAppInterstitialAd(): Boolean {
        return repository.shouldNotLoadInAppInterstitialAd()
    }

    fun incrementReaderInterstitialAdCounter() {
        repository.incrementReaderInterstitialAdCounter()
    }

    fun incrementInterstitialAdCounter() {
        repository.incrementInterstitialAdCounter()
    }

    fun setDefaultAppDialogTimer() {
        sharedPreferencesManager.setDefaultAppDialogTimer()
    }

    val isVolumeNavigationEnabled: Boolean
        get() = sharedPreferencesManager.isVolumeNavigationEnable

    /**
     * Works like updateReaderBackPressIntCounter but keeps its own day, counter and shown flag, so
     * back presses from the intent flow never affect the other gate.
     */
    fun updateReaderIntentBackPressIntCounter() {

        if (sharedPreferencesManager.readerIntentBackPressDay == Calendar.getInstance()
                .get(Calendar.DAY_OF_YEAR)
        ) {
            sharedPreferencesManager.setReaderIntentBackPressIntCounter(sharedPreferencesManager.readerIntentBackPressIntCounter + 1)
        } else {
            sharedPreferencesManager.setReaderIntentBackPressDay(Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
            sharedPreferencesManager.setReaderIntentBackPressIntCounter(1)
            sharedPreferencesManager.setReaderIntentBackPressAdShown(false)
        }

    }

    /**
     * Uses the same threshold rule as shouldLoadReaderBackPressInterstitialAd, here checked
     * against the readerIntentBpInt settings.
     */
    fun shouldLoadReaderIntentBackPressInterstitialAd(): Boolean {
        val config = remoteConfig.readerIntentBpInt
        val data = if (sharedPreferencesManager.readerIntentBackPressAdShown) {
            sharedPreferencesManager.readerIntentBackPressIntCounter >= config.interval
        } else {
            sharedPreferencesManager.readerIntentBackPressIntCounter >= config.sessionCount
        }
        return data
    }

    /**
     * Zeroes the intent back-press counter and switches this gate to its interval threshold.
     */
    fun resetReaderIntentBackPressClickCounter() {
        sharedPreferencesManager.setReaderIntentBackPressIntCounter(0)
        if (!sharedPreferencesManager.readerIntentBackPressAdShown) {
            sharedPreferencesManager.setReaderIntentBackPressAdShown(true)
        }
    }

    /**
     * This is a third independent daily counter, used for opening the reader, and it resets on a
     * new day of year just as the back-press counters do.
     */
    fun updateReaderOpenIntCounter() {

        if (sharedPreferencesManager.readerOnClickDay == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            sharedPreferencesManager.setReaderOpenIntCounter(sharedPreferencesManager.readerOpenIntCounter + 1)
        } else {
            sharedPreferencesManager.setReaderOnClickDay(Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
            sharedPreferencesManager.setReaderOpenIntCounter(1)
            sharedPreferencesManager.setReaderOnClickAdShown(false)
        }

    }

    /**
     * Reads its thresholds from readerIntentOpenInt, comparing the open counter with sessionCount
     * before the first ad of the day and with interval afterwards.
     */
    fun shouldLoadReaderOpenInterstitialAd(): Boolean {
        val config = remoteConfig.readerIntentOpenInt
        val data = if (sharedPreferencesManager.readerOnClickAdShown) {
            sharedPreferencesManager.readerOpenIntCounter >= config.interval
        } else {
            sharedPreferencesManager.readerOpenIntCounter >= config.sessionCount
        }
        return data
    }

    /**
     * Zeroes the open counter and marks the first open ad of the day as shown.
     */
    fun resetReaderOpenClickCounter() {
        sharedPreferencesManager.setReaderOpenIntCounter(0)
        if (!sharedPreferencesManager.readerOnClickAdShown) {
            sharedPreferencesManager.setReaderOnClickAdShown(true)
        }
    }

    /**
     * Treats the remote bookmark snack bar position as a percentage of total and truncates the
     * result. For example, position 25 with total 200 gives 50, and with total 199 gives 49.75,
     * which becomes 49.
     */
    fun calculateProgress(total: Int): Int {
        return (remoteConfig.bookmarkSnackBar.position / 100.0 * total).toInt()
    }

    /**
     * Decides only whether to show the bookmark snack bar; no counter is changed here. For
     * example, page 3 with a minPageLimit of 5 is rejected, and so is any timer below 2.
     */
    fun showBookmarkSnackBar(
        bookmarkSnackBarConfig: RemoteAdDetails = remoteConfig.bookmarkSnackBar,
        timer: Long,
        pageNumber: Int,
        onShowSnackBar: (ReaderToolType, Int, Int, Int, Int, Int) -> Unit
    ) {
        val counter = sharedPreferencesManager.bookmarkSnackBarCounter
        val closedCounter = sharedPreferencesManager.bookmarkSnackBarClosedCounter

        val eligible = bookmarkSnackBarConfig.show &&
            !sharedPreferencesManager.isBookmarkSnackBarDisabled &&
            pageNumber >= bookmarkSnackBarConfig.minPageLimit &&
            counter < bookmarkSnackBarConfig.interval &&
            closedCounter < bookmarkSnackBarConfig.closeCount &&
            timer >= 2

        if (eligible) {
            // The callback receives, in order: the tool type, the title, the description, the
            // button text, the close timer from config and the icon.
            onShowSnackBar(
                ReaderToolType.BOOKMARK,
                StringResources.never_lose_place,
                StringResources.minimize_eye_fatigue,
                StringResources.turn_on_btn,
                bookmarkSnackBarConfig.closeTimer,
                DrawableRes.ic_bookmark
            )
        }
    }

    /**
     * Non-null while the eye-protection loop is running, which is what lets the start method act
     * only once.
     */
    private var eyeProtectionSnackBarJob: Job? = null

    fun startEyeProtectionSnackBarObserver(
        eyeProtectionSnackBarConfig: RemoteAdDetails = remoteConfig.eyeProtectionSnackBar,
        onShowSnackBar: (ReaderToolType, Int, Int, Int, Int, Int) -> Unit,
    ) {
        // A running loop is never restarted or given a new config or callback.
        if (eyeProtectionSnackBarJob != null) return

        // The night check is made once, at start. A loop that has started keeps firing after 4:00.
        if (eyeProtectionSnackBarConfig.show && !sharedPreferencesManager.isEyeProtectionSnackbarDisabled && isPastSunset) {
            // The loop waits first, then shows the snack bar and then checks the limits, so the
            // first showing comes one full timer period after start.
            eyeProtectionSnackBarJob = viewModelScope.launch {
                delay(eyeProtectionSnackBarConfig.timer.toDuration(DurationUnit.SECONDS))
                while (true) {
                    onShowSnackBar(
                        ReaderToolType.EYE_PROTECTION,
                        StringResources.protect_your_eyes,
                        StringResources.turn_on_eye_protection,
                        StringResources.turn_on_btn,
                        eyeProtectionSnackBarConfig.closeTimer,
                        DrawableRes.ic_eye
                    )

                    // This loop never increments these counters itself. It only reads their stored
                    // values after each showing.
                    val counter = sharedPreferencesManager.eyeProtectionSnackBarCounter
                    val closedCounter = sharedPreferencesManager.eyeProtectionSnackBarClosedCounter
                    
                    // Either limit stops the loop for good. For example, with an interval of 3, a
                    // stored counter of 3 disables the eye-protection snack bar in preferences, so
                    // later start calls fail the check at the top.
                    if (counter >= eyeProtectionSnackBarConfig.interval || closedCounter >= eyeProtectionSnackBarConfig.closeCount) {
                        sharedPreferencesManager.setEyeProtectionSnackbarDisabled(true)
                        // Cancels the job this loop is running in and clears the field. The break
                        // then leaves the loop without a further delay.
                        stopSnackBarObserver()
                        break
                    }
                    
                    delay(eyeProtectionSnackBarConfig.timer.toDuration(DurationUnit.SECONDS))
                }
            }
        }
    }

    fun stopSnackBarObserver() {
        eyeProtectionSnackBarJob?.cancel()
        eyeProtectionSnackBarJob = null
    }

    /**
     * The repository reports a count, and any value above 0 maps to true. The callback runs inside
     * the launchIO block without withMain, unlike in checkFavouriteStatus.
     */
    fun changeBookmarkStatus(model: PdfModel, callback: (Boolean) -> Unit) {
        launchIO {
            repository.changeBookmarkStatus(model) { callback(it > 0) }
        }
    }

    fun changeRecentStatus(selectedFile: PdfModel?) {
        launchIO {
            repository.changeRecentStatus(selectedFile)
        }
    }

    /**
     * Switches to withMain before calling back, so the caller receives the result on the main
     * dispatcher.
     */
    fun checkFavouriteStatus(model: PdfModel, callback: (Boolean) -> Unit) {
        launchIO {
            repository.isFileBookmark(model).let {
                withMain {
                    callback(it)
                }
            }
        }
    }

    fun deleteFile(context: Context, model: PdfModel) {
        launchIO {
            repository.confirmDeleteFile(context, model) {}
        }
    }

    /**
     * A null path is looked up as an empty string. When no row is found, a fresh PagesModel is
     * returned with PageName set to the original filePath, which may be null.
     */
    fun getCurrentPageDetails(filePath: String?, callback: (PagesModel) -> Unit) {
        launchIO {
            val pageDetails = repository.getCurrentPageDetails(filePath ?: "") ?: PagesModel().apply {
                PageName = filePath
            }
            callback(pageDetails)
        }
    }

    /**
     * Updates the file name, page name, recent search and bookmarks in that order, each from
     * fields on the model. A null field passes through toString as the text "null".
     */
    fun renameFileInDB(model: PdfModel) {
        launchIO {
            repository.updateFileName(model)
            repository.updatePageName(
                newPath = model.mFile_name.toString(),
                oldPath = model.oldFileName.toString(),
            )
            repository.updateRecentSearch(
                model.mFile_name.toString(),
                model.mAbsolute_path.toString(),
                model.oldFilePath.toString(),
            )

            repository.updateMultipleBookmark(
                model.mAbsolute_path.toString(),
                model.oldFilePath.toString(),
            )
        }
    }

    /**
     * Updates the page number if a row for PageName already exists and inserts the model
     * otherwise. A null pagesModel does nothing.
     */
    fun updatePageDetails(pagesModel: PagesModel?) {
        launchIO {
            pagesModel?.let {
                val isPdfExist = repository.isPdfExistInPagesModel(it.PageName.toString())
                if (isPdfExist) {
                    repository.updatePageNo(it.PageName.toString(), it.PageNo)
                } else {
                    repository.insertPage(it)
                }
            }
        }
    }

    private val pathInput = MutableLiveData<String>()
    /**
     * Switches to the repository's count source for each new path. Nothing is emitted until
     * setAbsolutePath has been called at least once.
     */
    val getMultipleBookmarksCount = pathInput.switchMap { repository.getMultipleCount(it) }

    /**
     * Assigning value means this must be called on the main thread, as LiveData requires.
     */
    fun setAbsolutePath(absolutePath: String) {
        pathInput.value = absolutePath
    }

    companion object {
        /**
         * Each list is passed as the candidate keys to RemoteSurveyJsonParser.parseSurvey for its
         * survey.
         */
        private val PDF_READING_SURVEY_KEYS = listOf("pdfReadingUserFeedback", "pdfReadingSurvey", "surveyPdfReading")
        private val DOC_SCANNER_SURVEY_KEYS = listOf("mobileDocumentScannerAppFeedbackSurvey", "docScannerSurvey", "surveyDocScanner")
    }

    /**
     * Returns the Job so that the caller can wait on the update or cancel it.
     */
    fun updateShortCutBsShow(model: PdfModel): Job = launchIO {
        repository.updateShortCutBSShow(model)
    }

    /**
     * Enabled only when the parsed flag is exactly true. A blank string, a null parse result, a
     * null flag or a parse exception all give false.
     */
    val isRemotePdfReadingSurveyEnabled: Boolean
        get() {
            val json = repository.getSurveyPdfReadingJson()
            if (json.isBlank()) return false
            return try {
                RemoteSurveyJsonParser.parseSurvey(json, PDF_READING_SURVEY_KEYS)?.isSurveyEnabled == true
            } catch (_: Exception) {
                false
            }
        }

    /**
     * Session count of the PDF reading survey; 0 if the survey is missing, invalid or has no session count.
     */
    val remotePdfReadingSurveySessionCount: Int
        get() {
            val json = repository.getSurveyPdfReadingJson()
            if (json.isBlank()) return 0
            return try {
                val parsed = RemoteSurveyJsonParser.parseSurvey(json, PDF_READING_SURVEY_KEYS)
                parsed?.sessionCount ?: 0
            } catch (_: Exception) {
                0
            }
        }

    /**
     * Survey JSON with only the questions marked to show that have text, sorted by question order.
     * Null if the survey is disabled or no question qualifies.
     */
    val remotePdfReadingSurveyJsonForSheet: String?
        get() {
            // Serialises the filtered copy from parseRemotePdfReadingSurveyForDisplay with a new
            // Gson instance on each read.
            val auto = parseRemotePdfReadingSurveyForDisplay() ?: return null
            return Gson().toJson(auto)
        }

    /**
     * Same rules as [remotePdfReadingSurveyJsonForSheet], but returns the [RemoteSurvey] itself.
     */
    fun parseRemotePdfReadingSurveyForDisplay(): RemoteSurvey? {
        val json = repository.getSurveyPdfReadingJson()
        if (json.isBlank()) return null
        return try {
            val auto = RemoteSurveyJsonParser.parseSurvey(json, PDF_READING_SURVEY_KEYS)
                ?: return null
            if (auto.isSurveyEnabled != true) return null
            // Questions are kept only if shown and non-blank, and a null questionOrder sorts as 0.
            // For example, orders 3, 1 (hidden) and 2 become [2, 3], and a shown question with a
            // null order would come first.
            val qualifying = (auto.questions ?: emptyList())
                .filter { it.isShow == true && !it.question.isNullOrBlank() }
                .sortedBy { it.questionOrder ?: 0 }
            if (qualifying.isEmpty()) return null
            // The copy replaces only the questions, so every other parsed field carries over
            // unchanged.
            auto.copy(questions = qualifying)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Mirrors isRemotePdfReadingSurveyEnabled, using the doc scanner JSON and keys.
     */
    val isRemoteDocScannerSurveyEnabled: Boolean
        get() {
            val json = repository.getSurveyDocScannerJson()
            if (json.isBlank()) return false
            return try {
                RemoteSurveyJsonParser.parseSurvey(json, DOC_SCANNER_SURVEY_KEYS)?.isSurveyEnabled == true
            } catch (_: Exception) {
                false
            }
        }

    /**
     * Mirrors remotePdfReadingSurveySessionCount: it falls back to 0 on blank JSON, a null result,
     * a missing count or an exception.
     */
    val remoteDocScannerSurveySessionCount: Int
        get() {
            val json = repository.getSurveyDocScannerJson()
            if (json.isBlank()) return 0
            return try {
                val parsed = RemoteSurveyJsonParser.parseSurvey(json, DOC_SCANNER_SURVEY_KEYS)
                parsed?.sessionCount ?: 0
            } catch (_: Exception) {
                0
            }
        }

    /**
     * Returns null whenever parseRemoteDocScannerSurveyForDisplay does, and otherwise the filtered
     * survey as JSON.
     */
    val remoteDocScannerSurveyJsonForSheet: String?
        get() {
            val auto = parseRemoteDocScannerSurveyForDisplay() ?: return null
            return Gson().toJson(auto)
        }

    /**
     * Applies the same enable check, filter and order rules as
     * parseRemotePdfReadingSurveyForDisplay to the doc scanner survey.
     */
    fun parseRemoteDocScannerSurveyForDisplay(): RemoteSurvey? {
        val json = repository.getSurveyDocScannerJson()
        if (json.isBlank()) return null
        return try {
            val auto = RemoteSurveyJsonParser.parseSurvey(json, DOC_SCANNER_SURVEY_KEYS)
                ?: return null
            if (auto.isSurveyEnabled != true) return null
            val qualifying = (auto.questions ?: emptyList())
                .filter { it.isShow == true && !it.question.isNullOrBlank() }
                .sortedBy { it.questionOrder ?: 0 }
            if (qualifying.isEmpty()) return null
            auto.copy(questions = qualifying)
        } catch (_: Exception) {
            null
        }
    }
}
