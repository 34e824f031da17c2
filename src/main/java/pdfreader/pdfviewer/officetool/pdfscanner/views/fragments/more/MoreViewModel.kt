package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.more

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.IAPNewPlan
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager
import com.galvonor.utils.AdjustTracker
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

/**
 * State of the tools tab: the remote placements it shows, the ads it keeps loaded in the shared
 * repository (so they survive the tab being recreated), the premium status and the dots that mark
 * new tools.
 */
class MoreViewModel(
    private val adjustEvents: AdjustTracker,
    private val filesRepository: FilesRepository,
    private val sharedPreferencesManager: SharedPreferencesManager,
) : BaseViewModel() {

    val repository: FilesRepository get() = filesRepository

    val sharedPreferenceManager: SharedPreferencesManager get() = sharedPreferencesManager

    val remoteConfig: RemoteAdSettings get() = filesRepository.getRemoteAdSettings()

    val newIAPPayWallPlan: IAPNewPlan get() = filesRepository.getNewIAPPayWallPlan()

    val pdfToolsInterstitialAd: Any? get() = filesRepository.pdfToolsInterstitialAd

    val pdfToolsNativeAd: Any? get() = filesRepository.pdfToolsNativeAd

    fun setPdfToolsInterstitialAd(ad: Any?, logTimer: Int? = null, logTimerClicked: Int? = null) {
        filesRepository.pdfToolsInterstitialAd = ad
        logTimer?.let { filesRepository.pdfToolsInterstitialLogTimer = it }
        logTimerClicked?.let { filesRepository.pdfToolsInterstitialLogTimerClicked = it }
    }

    fun setToolDisplayAd(ad: Any?) {
        filesRepository.pdfToolsNativeAd = ad
    }

    fun incrementInterstitialAdCounter() = filesRepository.incrementInterstitialAdCounter()

    fun shouldNotLoadInAppInterstitialAd(): Boolean = filesRepository.shouldNotLoadInAppInterstitialAd()

    fun readPremiumStatus(): Boolean = sharedPreferencesManager.readPremiumStatus()

    fun savePremiumStatus(isPremium: Boolean) {
        sharedPreferencesManager.savePremiumStatus(isPremium, "MoreViewModel")
    }

    fun getScreenCounter(screen: String): Long = sharedPreferencesManager.getScreenCounter(screen)

    fun updateScreenCounter(screen: String) {
        sharedPreferencesManager.updateScreenCounter(screen)
    }

    /** Whether the rating dialog may be shown at all (not rated, or its wait has passed). */
    fun shouldShowRatingDialog(): Boolean = sharedPreferencesManager.shouldShowRating()

    /** Whether the last tool asked for the rating dialog on return. */
    fun showRatingNow(): Boolean = filesRepository.showRating

    fun setShowRatingNow(value: Boolean) {
        filesRepository.showRating = value
    }

    fun showMoreDot(): Boolean = sharedPreferencesManager.showMoreDot()

    fun showListenPdfDiscoveryDot(): Boolean = sharedPreferencesManager.showListenPdfDiscoveryDot()

    fun setListenPdfDiscoveryDot(show: Boolean) {
        sharedPreferencesManager.setListenPdfDiscoveryDot(show)
    }

    fun sendConvertToPdfAdjustEvent() {
        adjustEvents.sendAdjustEvent("ss6ymj")
    }
}
