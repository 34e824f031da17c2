/*
 * ViewModel behind the document reader screen, forwarding file database work to FilesRepository
 * and reading or writing settings and counters through SharedPreferencesManager. Database writes
 * run in coroutines on the IO dispatcher, and some results come back through callbacks. Ad
 * objects, ad timers and the view orientation are held only in this ViewModel's memory and are
 * released in onCleared. The reader-open interstitial relies on three calls:
 * updateReaderOpenIntCounter counts opens per day, shouldLoadReaderOpenInterstitialAd compares
 * that count with remote thresholds, and resetReaderOpenClickCounter zeroes the count and marks
 * the day's first ad as shown.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.nativead.NativeAd
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.IAPNewPlan
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.utils.log
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.withMain
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.usecases.FetchFilesUseCase

class ReadOfficeViewModel(
    val repository: FilesRepository,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val fetchFilesUseCase: FetchFilesUseCase

) : BaseViewModel() {
    /**
     * Both this property and sharedPreferenceManager hand out the same private manager instance.
     */
    val sharedPreferences: SharedPreferencesManager
        get() = sharedPreferencesManager

    val sharedPreferenceManager: SharedPreferencesManager
        get() = sharedPreferencesManager

    fun getDeviceFiles() = repository.deviceAllFiles
    fun fetchDeviceFiles() = fetchFilesUseCase.execute(null)

    fun getBrightness() = repository.brightness

    fun setIsFromIntent(isFromIntent: Boolean) {
        repository.setIsFromIntent(isFromIntent)
    }

    fun getGetIsFromIntent() = repository.getGetIsFromIntent()
    fun incrementInterstitialAdCounter() {
        repository.incrementInterstitialAdCounter()
    }

    fun incrementReaderInterstitialAdCounter() {
        repository.incrementReaderInterstitialAdCounter()
    }

    /**
     * Typed as Any so any ad SDK object can be held; the reference is dropped in onCleared.
     */
    var interstitialAd: Any? = null
        private set
    var isInterstitialAdShown = false
        private set
    private var isViewHorizontal = false
    /**
     * Passing null marks the ad as already shown, and a real ad object marks it as not shown; a
     * null integer falls back to a 15 timer. For example, setInterstitialAd(ad) leaves
     * isInterstitialAdShown false, the timer 15, the clicked timer 30 and the message empty.
     */
    fun setInterstitialAd(
        interstitialAd: Any?,
        integer: Int? = null,
        interstitialLogTimerClicked: Int = 30,
        message: String = ""
    ) {
        this.interstitialAd = interstitialAd
        this.isInterstitialAdShown = interstitialAd == null
        interstitialMessage=message
        interstitialLogTimer = integer ?: 15
        this.interstitialLogTimerClicked = interstitialLogTimerClicked
    }

    fun shouldNotLoadInAppInterstitialAd(): Boolean {
        val shouldNotLoadInAppInterstitialAdResp =repository.shouldNotLoadInAppInterstitialAd()
        return shouldNotLoadInAppInterstitialAdResp
    }

    fun getNewIAPPayWallPlan(): IAPNewPlan = repository.getNewIAPPayWallPlan()
    fun getRemoteConfig(): RemoteAdSettings = repository.getRemoteAdSettings()

    fun shouldShowOpenInterstitialAd() = repository.shouldShowOpenInterstitialAd()

    /**
     * Destroyed in onCleared only when it holds a NativeAd; other types are just left for garbage
     * collection.
     */
    var readerDisplayAd: Any? = null
    var interstitialMessage: String = ""
    var interstitialLogTimer: Int = 15
    var interstitialLogTimerClicked = 30
    fun isInitialSetupDone() = sharedPreferences.readInitialSetupStatus()
    fun isRewardedShownAtStart() = sharedPreferences.isRewardedShownAtStart
    fun updatePremiumStatus(b: Boolean) {
        sharedPreferences.savePremiumStatus(b, "ReadOfficeFile")
    }

    fun isSubscriptionShownAtStart() = sharedPreferences.isSubscriptionShownAtStart
    fun readPremiumStatus() = sharedPreferences.readPremiumStatus()
    fun isVolumeNavigationEnabled() = sharedPreferences.isVolumeNavigationEnable
    fun isFullscreenEnable() = sharedPreferences.isFullscreenEnable
    fun isScreenOnEnable() = sharedPreferences.isScreenOnEnable
    fun isEyeProtectEnabled() = sharedPreferences.readIsEyeProtectEnabled()

    fun shouldShowRating() = sharedPreferences.shouldShowRating()
    fun isReaderInterstitialAdShowRateReached() =
        repository.isReaderInterstitialAdShowRateReached()

    fun setRewarded(value: Int = 1) = sharedPreferences.setRewarded(value)

    fun setRewardedShownAtStart() = sharedPreferences.setRewardedShownAtStart(true)

    fun isFirstTimeDialog() = sharedPreferences.firstTimeDialog()
    /**
     * Makes the same preference call as isFirstTimeDialog.
     */
    fun isFirstTimeDialoge() = sharedPreferences.firstTimeDialog()

    // Reading theme per document type; anything unknown falls back to the PDF theme
    fun getReaderDarkMode(context: Context? = null, type: String): Boolean {
        return when (type) {
            "PPT" -> sharedPreferences.getPptReadingTheme()
            "TEXT" -> sharedPreferences.getTextReadingTheme()
            "WORD" -> sharedPreferences.getWordReadingTheme()
            "EXCEL" -> sharedPreferences.getExcelReadingTheme()
            "OTHER" -> sharedPreferences.getOtherReadingTheme()
            else -> sharedPreferences.pdfReadingTheme
        }
    }

    /**
     * Reads the current theme for the type and stores its negation. Types outside the five listed
     * change nothing, even though getReaderDarkMode reports the PDF theme for them.
     */
    fun toggleReaderDarkMode(context: Context? = null, type: String) {
        when (type) {
            "PPT" -> sharedPreferences.setPPTReadingTheme(!getReaderDarkMode(context, type))
            "TEXT" -> sharedPreferences.setTextReadingTheme(!getReaderDarkMode(context, type))
            "WORD" -> sharedPreferences.setWordReadingTheme(!getReaderDarkMode(context, type))
            "EXCEL" -> sharedPreferences.setExcelReadingTheme(!getReaderDarkMode(context, type))
            "OTHER" -> sharedPreferences.setOtherReadingTheme(!getReaderDarkMode(context, type))
        }
    }

    /**
     * Fire-and-forget on the IO dispatcher; the caller is not told when the change completes.
     */
    fun changeRecentStatus(selectedFile: PdfModel?) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.changeRecentStatus(selectedFile)
        }
    }

    /**
     * The bookmark lookup runs on IO, and withMain switches back so the callback runs on the main
     * thread.
     */
    fun checkBookmarkStatus(model: PdfModel, callback: (Boolean) -> Unit) {
        launchIO {
            val isFileBookmark = repository.isFileBookmark(model)
            withMain {
                callback.invoke(isFileBookmark)
            }
        }
    }

    /**
     * The callback runs on the IO thread, so UI work inside it needs its own switch to main. A
     * null path is queried as an empty string, and when no row comes back, a fresh PagesModel is
     * returned whose PageName is the original path, possibly null.
     */
    fun getCurrentPageDetails(
        filePath: String?,
        callback: (PagesModel) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val currentData = repository.getCurrentPageDetails(filePath ?: "")
            val mappedData = currentData ?: PagesModel().apply { PageName = filePath }
            callback.invoke(mappedData)
        }
    }

    /**
     * The callback gets true when the repository reports a value above zero, and it runs on
     * whatever thread the repository calls it from.
     */
    fun changeBookmarkStatus(model: PdfModel, callback: (Boolean) -> Unit) {
        launchIO {
            repository.changeBookmarkStatus(model) { callback(it > 0) }
        }
    }

    /**
     * Upsert keyed by PageName: an existing row only has its page number updated, and otherwise
     * the whole model is inserted. A null model does nothing, and a null PageName becomes the
     * string "null" through toString.
     */
    fun updatePageDetails(pagesModel: PagesModel?) {
        viewModelScope.launch(Dispatchers.IO) {
            if (pagesModel != null) {
                if (repository.isPdfExistInPagesModel(pagesModel.PageName.toString()))
                    repository.updatePageNo(
                        pagesModel.PageName.toString(),
                        pagesModel.PageNo
                    )
                else {
                    repository.insertPage(pagesModel)
                }
            }
        }
    }

    /**
     * The three updates run one after another in a single coroutine, so the page and recent-search
     * tables change only after the file name is updated. The string templates turn any null name
     * or path into "null".
     */
    fun renameFileInDB(model: PdfModel) {
        viewModelScope.launch(Dispatchers.IO) {
            //pdf model rename
            repository.updateFileName(model)

            //current page model rename
            repository.updatePageName(
                "${model.getMFile_name()}",
                "${model.oldFileName}"
            )

            //recent screen rename
            repository.updateRecentSearch(
                "${model.getMFile_name()}",
                "${model.getMAbsolute_path()}",
                "${model.oldFilePath}"
            )
        }
    }

    /**
     * Kept only in this ViewModel and not written to preferences.
     */
    fun setViewOrientation(isRotateLayout: Boolean) {
        log("PdfLogs", "setViewOrientation: $isRotateLayout")
        isViewHorizontal = isRotateLayout
    }

    fun getUserIsRewarded() = sharedPreferences.userIsRewarded

    fun isViewOrientationLandscape() = isViewHorizontal


    /**
     * Unlike the other repository writes here, this runs on the calling thread.
     */
    fun updateOldFilePath(oldFilePath: String, newFilePath: String) {
        repository.updateOldFilePath(oldFilePath, newFilePath)
    }

    /**
     * Read, add one, write back: a stored 4 becomes 5.
     */
    fun updateAppCounter() = sharedPreferences.updateAppCounter(sharedPreferences.getAppCounter() + 1)


    fun getReaderIAPTimer() = repository.getReaderIAPTimer()


    /**
     * Drops the interstitial reference, destroys a native display ad, then cancels viewModelScope
     * so pending IO jobs from this class stop.
     */
    public override fun onCleared() {
        super.onCleared()
        interstitialAd = null
        (readerDisplayAd as? NativeAd)?.destroy()
        viewModelScope.cancel()
    }

    fun getScreenCounter(screen: String): Long {
        return sharedPreferences.getScreenCounter(screen)
    }

    fun updateScreenCounter(screen: String) {
        sharedPreferences.updateScreenCounter(screen)
    }

    /**
     * Days are compared by day-of-year alone, so the same day number in another year counts as the
     * same day. Example: stored day 45, today 45, counter 3 becomes 4. On any other day, the day
     * is saved, the counter restarts at 1 and the day's ad-shown flag is cleared.
     */
    fun updateReaderOpenIntCounter() {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        if (sharedPreferences.readerOnClickDay == today) {
            // Same day, increment counter
            sharedPreferences.setReaderOpenIntCounter(sharedPreferences.readerOpenIntCounter + 1)
            sharedPreferences.readerOpenIntCounter
        } else {
            // New day, reset
            sharedPreferences.setReaderOnClickDay(Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
            sharedPreferences.setReaderOpenIntCounter(1) // Reset to 1 since this is the first occurrence today
            sharedPreferences.setReaderOnClickAdShown(false) // Reset for new day
        }
    }


    /**
     * Before the day's first reader-open ad, the count must reach sessionCount, and after it,
     * interval. With sessionCount 3 and interval 5, the third open qualifies, and after a reset
     * five more opens are needed.
     */
    fun shouldLoadReaderOpenInterstitialAd(): Boolean {
        val isFirstTime = !sharedPreferences.readerOnClickAdShown
        return if (isFirstTime) {
            sharedPreferences.readerOpenIntCounter >= getRemoteConfig().readerIntentOpenInt.sessionCount
        } else {
            sharedPreferences.readerOpenIntCounter >= getRemoteConfig().readerIntentOpenInt.interval
        }
    }


    /**
     * Sets the counter to zero and marks the day's first ad as shown, so the next check uses
     * interval instead of sessionCount.
     */
    fun resetReaderOpenClickCounter() {
        sharedPreferences.setReaderOpenIntCounter(0)
        if (!sharedPreferences.readerOnClickAdShown) {
            sharedPreferences.setReaderOnClickAdShown(true)
        }
    }
}
