/*
 * Home-screen state and decision logic that sits between the UI and three stores: the files
 * repository (file lists, sorting, remote settings and in-memory ad slots), the chat repository
 * (AI-chat file paths and summaries) and the shared preferences manager (counters, flags and
 * timestamps). Most members only pass values through. The real logic is in two places. The ad
 * setters destroy the previously held native or banner ad before clearing a slot. The "should
 * show" checks combine remote config values with stored counters and times. The remote survey is
 * parsed again from the repository's JSON on every access, then filtered, ordered and optionally
 * re-serialized with Gson. Some checks change state while they evaluate, so call them only when
 * about to act on the answer.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import callbacks.ActionCallback
import callbacks.ActivityCallback
import ads.DisplayAd
import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.gson.Gson
import com.dorrodex.ad_managers.destroyAd
import com.belrivio.firebase.utils.FirstOpenTracker
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.enums.SortType
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.DeviceInfo
import com.squareup.picasso.Picasso
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.models.RemoteSurvey
import pdfreader.pdfviewer.officetool.pdfscanner.models.RemoteSurveyJsonParser
import pdfreader.pdfviewer.officetool.pdfscanner.models.RemoteSurveyQuestion
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableDate
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableSize
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isNotificationPermissionGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.returnHours
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.ChatRepository
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileCollectionType
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.remoteAdSettings

/**
 * Holds no file data of its own; every getter reads the injected repositories or preferences at
 * call time. The repository is public, so callers can also reach it directly.
 */
class HomeViewModel(
    val repository: FilesRepository,
    private val chatRepository: ChatRepository,
    private val sharedPreferencesManager: SharedPreferencesManager
) : BaseViewModel() {

    companion object {
        private const val TAG = "HomeViewModel"
        /**
         * All three survey readers below pass these same candidate keys to
         * RemoteSurveyJsonParser.parseSurvey, so they agree on which survey they read.
         */
        private val HOME_SURVEY_KEYS = listOf(
            "pdfReaderAppUserExperienceSurvey",
            "homeSurvey",
            "surveyAppUserExperience"
        )
    }

    /**
     * Starts as DOC and can change only through setFileCollectionType.
     */
    var filesCollectionType: FileCollectionType = FileCollectionType.DOC
        private set

    fun setFileCollectionType(it: FileCollectionType) {
        Log.i(
            TAG,
            "updateAllTheViewpagerFragmentsForFileCollectionType: setFileCollectionType $it"
        )
        filesCollectionType = it
    }

    /**
     * The custom setter logs each assignment before storing it, including assignments of the same
     * value.
     */
    var currentSelectedBottomOption: HomeSection = HomeSection.Document
        set(bottomOption) {
            AdsUtils.log("BottomNavTabIssue", "setCurrentSelectedBottomOption: ${bottomOption.name}")
            field = bottomOption
        }

    fun readPremiumStatus(): Boolean {
        return sharedPreferencesManager.readPremiumStatus()
    }

    fun setAiEnabled(boolean: Boolean)=sharedPreferencesManager.setAiEnabled(true)

    val isAiEnabled get()=true
    val aiViewCount get() = sharedPreferencesManager.getAiViewCount()

    fun setAiViewCount(count: Int) {
        sharedPreferencesManager.setAiViewCount(count)
    }

    // Data functions
    fun loadPdfImages(picasso: Picasso) {
        // Runs in viewModelScope on the IO dispatcher, so the loading is cancelled when this view
        // model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            repository.loadPdfImages(picasso)
        }
    }

    fun cancelPdfImages(picasso: Picasso) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.loadPdfImages(picasso)
        }
    }

    /**
     * The callback is wrapped in a lambda and fires from the repository's completion block. It is
     * not moved to the main thread here, so UI work inside it must do its own dispatching.
     */
    fun performSorting(
        arrayList: ArrayList<*>? = null,
        sortType: SortType,
        orderByAsc: Boolean,
        callback: ActionCallback
    ) {
        launchIO {
            repository.sortDeviceFiles(arrayList, sortType, orderByAsc) { callback() }
        }
    }

    /**
     * These three getters return whatever the repository holds at the moment of access; nothing is
     * cached in this class.
     */
    val deviceFiles get() = repository.deviceAllFiles
    val recentFiles get() = repository.deviceRecentFiles
    val favouriteFiles get() = repository.deviceBookmarkFiles

    fun        listenInternetChanges() = repository.internetListener

    // Data functions
    val remoteConfig get() = repository.getRemoteAdSettings()

    val remoteInAppUpdateSettings get() = repository.getRemoteInAppUpdateSettings()

    /**
     * Suspends until the chat repository's flow emits once, then maps each stored path to a
     * PdfModel built from java.io.File. lastModified is in milliseconds and is divided by 1000
     * before formatting, e.g. 1_700_000_000_123 becomes 1_700_000_000. A path with no parent gets
     * an empty parent string. Every entry is tagged "PDF" and marked viewed.
     */
    suspend fun getAiList(): List<PdfModel> {
        return chatRepository.getAllChats().first().map { path ->
            val file = File(path)
            PdfModel().apply {
                mFile_name = file.name
                mAbsolute_path = file.absolutePath
                fileType = "PDF"
                mParent_file = file.parent ?: ""
                mFileDate = getReadableDate(file.lastModified()/1000)
                sizeInDigit = file.length()
                mFile_size = getReadableSize(file.length())
                isViewed = 1L
            }
        }
    }

    suspend fun getSummary(url: String) = chatRepository.getSummary(url)

    // App Session Checks
    fun getScreenCounter(screen: String) = sharedPreferencesManager.getScreenCounter(screen)

    fun updateScreenCounter(screen: String) {
        sharedPreferencesManager.updateScreenCounter(screen)
    }

    /**
     * Stores the star value first and then the remind-me-later flag, both in the preferences
     * manager.
     */
    fun updateRatingStatus(
        isRemindMeLater: Boolean,
        seekbarProgress: Int
    ) {
        sharedPreferencesManager.apply {
            saveRatingStars(seekbarProgress)
            saveRatingStatus(isRemindMeLater)

        }
    }

    val promotionSessionCount get() = sharedPreferencesManager.promotionSessionCount
    val subscriptionSessionCount get() = sharedPreferencesManager.subscriptionSessionCount

    // App Session Checks
    fun homeSessionCount() = sharedPreferencesManager.getHomeSessionCount()


    fun setHomeSessionCount(count: Int) {
        sharedPreferencesManager.setHomeSessionCount(count)
    }

    fun setPromotionSessionCount(count: Int) {
        sharedPreferencesManager.setPromotionSessionCount(count)
    }

    fun setSubscriptionSessionCount(count: Int) {
        sharedPreferencesManager.setSubscriptionSessionCount(count)
    }

    // Ads Get Methods
    val homeDisplayAd get() = repository.displayAdHome

    val exitNativeAd get() = repository.nativeAdExit

    val convertPdfInterstitialAd: Any? get() = repository.convertToPdfInterstitial

    val fileOnClickInterstitialAd get() = repository.fileOnClickInterstitialAd

    val pdfToolsInterstitialAd get() = repository.pdfToolsInterstitialAd

    val pdfToolsNativeAd get() = repository.pdfToolsNativeAd

    val isConvertToPDfInterstitialAdCounterRateReached get() = repository.isConvertToPDfCompleteCounterRateReached()
    val tabOnClickInterstitialAd get() = repository.tabOnClickInterstitialAd

    val listingDisplayAd get() = repository.listingDisplayAd

    val getIsFromIntent get() = repository.getGetIsFromIntent()
    val hasLoadedHomeAds get() = repository.hasLoadedHomeAds

    /**
     * A null timer falls back to 15. The clicked timer defaults to 30 only when the caller omits
     * it.
     */
    fun setFileOnClickInterstitialAd(ad: Any?, timer: Int? = null, timerClicked: Int = 30) {
        repository.fileOnClickInterstitialAd = ad
        repository.fileOnClickInterstitialLogTimer = timer ?:  15
        repository.fileOnClickInterstitialLogTimerClicked = timerClicked
    }

    // Ads Set Methods

    fun setHomeDisplayAd(ad: Any?) {
        // On null, the held value is unwrapped as a DisplayAd and its data is destroyed, whether
        // it is a NativeAd or an AdView. A non-DisplayAd value is simply dropped. A non-null
        // argument replaces the slot without destroying the ad it held before.
        if (ad == null) {
            repository.displayAdHome?.let {
                val nativeAd = (it as? DisplayAd)?.data as? NativeAd
                nativeAd?.destroy()
                val adView = (it as? DisplayAd)?.data as? AdView
                adView?.destroy()
            }
            repository.displayAdHome = null
        } else {
            repository.displayAdHome = ad
        }
    }

    fun setIsFromIntent(value: Boolean?) {
        repository.setIsFromIntent(value)

    }

    fun setHasLoadedHomeAds(value: Boolean = true) {
        repository.hasLoadedHomeAds = value
    }

    fun setExitNativeAd(ad: Any?) {
        AdsUtils.log("ExitDialog", "setExitNativeAd $ad")
        // Unlike the home and search setters, clearing this slot destroys only NativeAd data.
        if (ad == null) {
            repository.nativeAdExit?.let {
                val nativeAd = (it as? DisplayAd)?.data as? NativeAd
                nativeAd?.destroy()
            }
            repository.nativeAdExit = null
        } else {
            repository.nativeAdExit = ad
        }
    }

    fun setLanguageDisplayAd(ad: Any?) {
        if (ad == null) {
            // This ad lives in a holder's value property rather than a plain field, so both
            // reading and clearing go through .value.
            val currentAd = repository.nativeAdLanguageScreen.value
            currentAd?.let {
                val nativeAd = (it as? DisplayAd)?.data as? NativeAd
                nativeAd?.destroy()
                val adView = (it as? DisplayAd)?.data as? AdView
                adView?.destroy()
            }
            repository.nativeAdLanguageScreen.value = null
        } else {
            repository.nativeAdLanguageScreen.value = ad
        }
    }

    fun setSearchDisplayAd(ad: Any?) {
        // Same clearing rule as the home display ad, applied to the repository's search slot.
        if (ad == null) {
            repository.searchAd?.let {
                val nativeAd = (it as? DisplayAd)?.data as? NativeAd
                nativeAd?.destroy()
                val adView = (it as? DisplayAd)?.data as? AdView
                adView?.destroy()
            }
            repository.searchAd = null
        } else {
            repository.searchAd = ad
        }
    }
    fun setTabOnClickInterstitialAd(ad: Any?) {
        repository.tabOnClickInterstitialAd = ad
    }

    fun setOnInterstitialAdFailed(isLoadingStarted: Boolean) {
        repository.onInterstitialAdFailed = isLoadingStarted
    }

    /**
     * Stores the ad with both timers and then sets repository.onInterstitialAdFailed to true
     * exactly when the ad is null, and to false otherwise.
     */
    fun setConvertPdfInterstitialAd(ad: Any?, convertToPdfLogTimer : Int, convertToPdfLogTimerClicked : Int) {
        repository.convertToPdfInterstitial = ad
        repository.convertToPdfLogTimer = convertToPdfLogTimer
        repository.convertToPdfLogTimerClicked = convertToPdfLogTimerClicked

        setOnInterstitialAdFailed(ad == null)
    }

    // Ads Set Methods
    fun setListingDisplayAd(ad: DisplayAd?) {
        // On null the listing ad is destroyed and the field is cleared.
        if (ad == null) {
            (repository.listingDisplayAd as? DisplayAd)?.destroyAd()
            // The field is cleared even when the previous value was not a DisplayAd and therefore
            // was not destroyed.
            repository.listingDisplayAd = null
        } else {
            repository.listingDisplayAd = ad
        }
    }

    fun setPdfToolsInterstitialAd(ad: Any?) {
        repository.pdfToolsInterstitialAd = ad
    }

    fun incrementInterstitialAdCounter() {
        repository.incrementInterstitialAdCounter()
    }

    fun setFeedbackShown() {
        sharedPreferencesManager.setFeedbackAlreadyShown(true)
    }

    fun clearPasswords() {
        repository.clearPasswords()
    }

    /**
     * Exposes the whole preferences manager, so callers can bypass the wrappers in this class.
     */
    val sharedPreferences get() = sharedPreferencesManager

    val isFeedbackAlreadyShown get() = sharedPreferencesManager.isFeedbackAlreadyShown

    val isPdfPreviewEnabled get() = sharedPreferencesManager.isPdfPreviewEnabled

    fun setRatingTime(){
        sharedPreferencesManager.setRatingTime()
    }


    fun setPromotionTimes(){
        sharedPreferencesManager.setPromotionTimes()
    }

    fun getPromotionPopupShow(index : Int) = sharedPreferencesManager.getPromotionPopupShow(index)

    fun setRewarded(index : Int = 1) = sharedPreferencesManager.setRewarded(index)

    val promotionTimes get() = sharedPreferencesManager.promotionTimes

      val surveyAppUserExperienceJson: String
        get() = repository.surveyAppUserExperienceJson

      val isRemoteHomeSurveyEnabled: Boolean
        get() {
            // A blank JSON string returns false without parsing. A parse exception, a null result,
            // or an isSurveyEnabled that is null or false also yields false, because of the ==
            // true comparison.
            val surveyJson = repository.surveyAppUserExperienceJson
            if (surveyJson.isBlank()) return false
            return try {
                RemoteSurveyJsonParser.parseSurvey(surveyJson, HOME_SURVEY_KEYS)?.isSurveyEnabled == true
            } catch (exception: Exception) {
                false
            }
        }

      val remoteHomeSurveySessionCount: Int
        get() {
            // A blank string, a parse failure or a missing sessionCount all give 0.
            val surveyJson = repository.surveyAppUserExperienceJson
            if (surveyJson.isBlank()) return 0
            return try {
                RemoteSurveyJsonParser.parseSurvey(surveyJson, HOME_SURVEY_KEYS)?.sessionCount ?: 0
            } catch (exception: Exception) {
                0
            }
        }

      /**
       * Returns null in five cases: blank JSON, nothing parsed, survey not enabled, no question
       * left after filtering, or any exception. Otherwise it returns a copy whose question list is
       * filtered and ordered; the parsed object itself is not modified.
       */
      fun parseRemoteSurveyForDisplay(): RemoteSurvey? {
        val surveyJson = repository.surveyAppUserExperienceJson
        if (surveyJson.isBlank()) return null
        return try {
            val remoteSurvey = RemoteSurveyJsonParser.parseSurvey(surveyJson, HOME_SURVEY_KEYS) ?: return null
            if (remoteSurvey.isSurveyEnabled != true) return null

            // Keeps only questions with isShow == true and non-blank text, then sorts them by
            // questionOrder. sortedWith is stable, so questions with equal order keep their JSON
            // order. Example: orders [3, null, 1] come out as null(0), 1, 3.
            val visibleOrderedQuestions = (remoteSurvey.questions ?: emptyList())
                .filter { question ->
                    question.isShow == true && !question.question.isNullOrBlank()
                }
                .sortedWith(QuestionOrderComparator())

            if (visibleOrderedQuestions.isEmpty()) return null
            remoteSurvey.copy(questions = visibleOrderedQuestions)
        } catch (exception: Exception) {
            null
        }
    }

      /**
       * Serializes the already filtered and ordered survey, so the sheet never receives hidden or
       * blank questions. Returns null whenever parseRemoteSurveyForDisplay does.
       */
      fun getRemoteSurveyJsonForSheet(): String? {
        val remoteSurvey = parseRemoteSurveyForDisplay() ?: return null
        return Gson().toJson(remoteSurvey)
    }

      /**
       * Read from remoteConfig on every access, so changes made by the repository are picked up
       * right away.
       */
      val removeInterstitialAdsDialog get() = remoteConfig.removeInterstitialAdsDialog

      fun shouldShowRemoveInterstitialAdsDialog(): Boolean {
        val config = removeInterstitialAdsDialog
        // The daily reset runs before any early return, so the counter for a new day is cleared
        // even when the dialog is not shown.
        sharedPreferencesManager.resetRemoveAdsDialogDailyCounterIfNewDay()

        // Check if dialog should be shown based on remote config
        if (!config.show) return false

        // Check if user is premium
        if (readPremiumStatus()) return false

        val interval = config.interval
        // The config's sessionCount field is used here as the daily cap on how often the dialog is
        // shown.
        val maxShowTimes = config.sessionCount  // Max times dialog can be shown per day

        // Check if interstitial ads threshold is reached
        val hasReachedAdsThreshold = sharedPreferencesManager.hasReachedInterstitialAdsThreshold(interval)
        if (!hasReachedAdsThreshold) return false

        // Check daily counter (how many times shown today) against max show limit
        val canShowDialog = sharedPreferencesManager.canShowRemoveAdsDialogToday(maxShowTimes)
        if (!canShowDialog) return false

        // Check if hidden by a click
        val isHiddenPermanently = sharedPreferencesManager.isRemoveAdsDialogHiddenByClick()
        return !isHiddenPermanently
    }




    /**
     * Call this after the dialog is actually shown. It resets the interstitial counter, so the
     * interval threshold must be reached again, and it adds one to today's show count that
     * canShowRemoveAdsDialogToday checks.
     */
    fun onRemoveInterstitialAdsDialogShown() {
        sharedPreferencesManager.resetInterstitialAdCounterForRemoveAdsDialog()
        sharedPreferencesManager.incrementRemoveAdsDialogShownToday()
    }

    fun shouldNotLoadInAppInterstitialAd(): Boolean {
        return repository.shouldNotLoadInAppInterstitialAd()
    }

    fun setAppNotificationEnabled(value: Boolean) {
        sharedPreferencesManager.setAppNotificationCheck(value)
        com.brateRen.core.utils.AdsUtils.log("DRAWER_IN_APP_NOTI", "viewModel -> setAppNotificationEnabled: ${sharedPreferencesManager.getAppNotificationCheck()}")
    }

    val isAppNotificationEnabled: Boolean
        get() {
            com.brateRen.core.utils.AdsUtils.log("DRAWER_IN_APP_NOTI", "viewModel -> isAppNotificationEnabled: ${sharedPreferencesManager.getAppNotificationCheck()}")
            return sharedPreferencesManager.getAppNotificationCheck()
        }

    /**
     * The +1 counts the click being handled now. Before the first file-click ad is shown, the
     * threshold is sessionCount; after that, it is interval. Example: counter 2 and interval 3
     * give 3 >= 3, so the ad loads.
     */
    fun shouldLoadFileOnClickInterstitialAd(): Boolean {
        return if (sharedPreferencesManager.fileOnClickAdShown) {
            sharedPreferencesManager.fileOnClickCounter + 1 >= remoteConfig.fileOnClickInterstitial.interval
        } else {
            sharedPreferencesManager.fileOnClickCounter + 1 >= remoteConfig.fileOnClickInterstitial.sessionCount
        }
    }

    val newIAPPayWallPlan get() = repository.getNewIAPPayWallPlan()
    /**
     * Shows on every app open whose counter is a multiple of the interval, except the first open.
     * Example: interval 5 and counter 10 give true, counter 7 gives false. The interval guard runs
     * before the modulo, so a zero interval never reaches the division.
     */
    fun shouldShowContinueBottomSheet(continueReadingInterval: Int): Boolean {
        val pdfAppCounter = sharedPreferencesManager.getAppCounter()

        com.brateRen.core.utils.AdsUtils.log("shouldShowContinueBottomSheet","---${continueReadingInterval}--${pdfAppCounter}")

        if (continueReadingInterval <= 0) return false // Ensure interval is valid
        if (pdfAppCounter <= 0) return false // Ensure user has opened app at least once

        val isMultipleOfInterval = (pdfAppCounter % continueReadingInterval == 0)
        val shouldShow = (pdfAppCounter > 0 && isMultipleOfInterval) && !FirstOpenTracker.isFirstOpen()


        return shouldShow
    }

    /**
     * Has a side effect: a true result sets the session flag on FirstOpenTracker, so a second call
     * in the same process returns false. Call it only when the sheet will be shown right away.
     */
    fun shouldShowNotificationPermissionBS(context: Context): Boolean {
        val currentTime = System.currentTimeMillis()

        // 1. Check if current time - firstOpenTime >= threshold hours
        val firstOpenTime = sharedPreferencesManager.getFirstOpenTime()
        val hoursAfterInstall = returnHours(currentTime, firstOpenTime)

        // 2. Calculate hours since last permission denied
        val lastDeniedTime = sharedPreferencesManager.getLastNotificationPermDeniedTime()
        // A stored denial time of 0 means the user has never denied the permission; in that case
        // the time is measured from install instead (see below).
        val hoursSinceDenial = if (lastDeniedTime > 0) {
            returnHours(currentTime, lastDeniedTime)
        } else {
            0L
        }

        // 3. Get threshold hours from remote config (hours, not days!)
        val minHours = remoteConfig.showNotificationPermissionBS.hours

        // 4. Check permission states
        val isPermissionGranted = isNotificationPermissionGranted(context)
        // This flag lives on FirstOpenTracker rather than in preferences, so it covers only the
        // current session.
        val hasShownThisSession = FirstOpenTracker.hasShownPermissionPromptThisSession

        // 5. Logging for debugging
        com.brateRen.core.utils.AdsUtils.log("shouldShowNotificationPermissionBS", "Hours Since Install: $hoursAfterInstall")
        com.brateRen.core.utils.AdsUtils.log("shouldShowNotificationPermissionBS", "Hours Since Denial: $hoursSinceDenial")
        com.brateRen.core.utils.AdsUtils.log("shouldShowNotificationPermissionBS", "Min Hours Threshold: $minHours")
        com.brateRen.core.utils.AdsUtils.log("shouldShowNotificationPermissionBS", "Permission Granted: $isPermissionGranted")
        com.brateRen.core.utils.AdsUtils.log("shouldShowNotificationPermissionBS", "Prompt Shown This Session: $hasShownThisSession")

        // 6. Main condition evaluation
        // Show only if:
        // - Permission NOT granted
        // - Not already shown in this session
        // - Remote config enabled
        // - Android 13+ (Tiramisu)
        // AND
        // - hoursAfterInstall >= minHours OR hoursSinceDenial >= minHours
        var shouldShow =
            !isPermissionGranted &&
                    !hasShownThisSession &&
                    remoteConfig.showNotificationPermissionBS.show &&
                    DeviceInfo.isAndroid13OrTiramisu()

        // Example with minHours 48: installed 50 hours ago and never denied gives true. Denied 10
        // hours ago gives false, however old the install is.
        if (shouldShow) {
            // Check time-based conditions
            if (lastDeniedTime == 0L) {
                // First time - check hours after install
                com.brateRen.core.utils.AdsUtils.log("shouldShowNotificationPermissionBS", "firstTime.")
                shouldShow = hoursAfterInstall >= minHours
            } else {
                // After denial - check hours since denial
                com.brateRen.core.utils.AdsUtils.log("shouldShowNotificationPermissionBS", "after denial.")
                shouldShow = hoursSinceDenial >= minHours
            }

            if (shouldShow) {
                com.brateRen.core.utils.AdsUtils.log("shouldShowNotificationPermissionBS", "Condition met: Showing permission prompt.")
                FirstOpenTracker.hasShownPermissionPromptThisSession = true
                return true
            }
        }

        com.brateRen.core.utils.AdsUtils.log("shouldShowNotificationPermissionBS", "Base condition not met.")
        return false
    }

    /**
     * True only when a tab-click interstitial is held and the user is not premium; the remote
     * config is not consulted here.
     */
    fun shouldShowTabOnClickInterstitialAd(): Boolean {
        val hasAd = tabOnClickInterstitialAd != null
        val isPremium = readPremiumStatus()
        return hasAd && !isPremium
    }

    // Continue Reading snackbar: true when more than 24 hours passed since it was last shown
    val lastSnackBarShownTime: Boolean
        get() {
            val adShownTime = sharedPreferencesManager.getTimeContinueReadingSnackbarShown()
            val currentTime = System.currentTimeMillis()
            Log.i(TAG, "showContinueReadingSnackBar: $adShownTime and $currentTime")
            // 86_400_000 ms is 24 hours. The comparison is strict, so exactly 24 hours still gives
            // false.
            return (currentTime - adShownTime)> 86_400_000L
        }
    // Continue Reading Snackbar
    fun showContinueReadingSnackBar(
        continueReadingRemoteConfig: RemoteAdDetails = remoteConfig.continueReadingSnackBar,
        currentSession: Long,
        onShowSnackBar: ActivityCallback
    ) {
        val counterCheck = sharedPreferencesManager.continueReadingSnackBarCounter
        val closedCounterCheck = sharedPreferencesManager.continueReadingSnackBarClosedCounter
        Log.i(
            TAG, "showContinueReadingSnackBar: ${counterCheck < continueReadingRemoteConfig.interval}\n" +
                    "                    && ${closedCounterCheck < continueReadingRemoteConfig.closeCount}\n" +
                    "                    && ${continueReadingRemoteConfig.show}\n" +
                    "                    && ${!sharedPreferencesManager.isContinueReadingSnackBarDisabled}\n" +
                    "                    && ${currentSession >= continueReadingRemoteConfig.sessionCount}\n" +
                    "                    && $lastSnackBarShownTime"
        )

        // All six checks must pass: both counters below their limits, remote show on, not disabled
        // by the user, current session strictly above sessionCount, and more than 24 hours since
        // the last showing. Example: with sessionCount 3, session 4 passes and session 3 does not.
        // The config's closeTimer is handed to the callback.
        if (counterCheck < continueReadingRemoteConfig.interval &&
            closedCounterCheck < continueReadingRemoteConfig.closeCount &&
            continueReadingRemoteConfig.show && !sharedPreferencesManager.isContinueReadingSnackBarDisabled &&
            currentSession > continueReadingRemoteConfig.sessionCount && lastSnackBarShownTime
        ) {
            onShowSnackBar(continueReadingRemoteConfig.closeTimer)
        }
    }

    fun updatePremiumStatus( isPremium: Boolean) {
        // TAG is passed along with the status as a label for where the write came from.
        sharedPreferencesManager.savePremiumStatus(isPremium, TAG)
    }
}

/**
 * Orders questions by ascending questionOrder and treats a null order as 0, so unordered questions
 * come before positive orders and tie with an explicit 0.
 */
class QuestionOrderComparator : Comparator<RemoteSurveyQuestion> {
  override fun compare(left: RemoteSurveyQuestion, right: RemoteSurveyQuestion): Int {
    return compareValues(left.questionOrder ?: 0, right.questionOrder ?: 0)
  }
}
