/*
 * Gives the onboarding screen access to ad data, paywall plan data and the saved premium flag. It
 * keeps no state of its own: every getter reads the files repository or the preferences manager
 * again, so each read sees their latest values.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.on_boarding

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.IAPNewPlan
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

class OnboardingViewModel(
    internal val repository: FilesRepository,
    private val sharedPreferencesManager: SharedPreferencesManager) : BaseViewModel() {
    val remoteConfig: RemoteAdSettings get() = repository.getRemoteAdSettings()
    /**
     * The setter writes through to the repository, so the stored ad is the same one that any other
     * reader of onboardingDisplayAd sees.
     */
    var displayAd: Any?
        get() = repository.onboardingDisplayAd
        set(adData) {
            repository.onboardingDisplayAd = adData
        }
    val interstitialAd get() = repository.onboardingInterstitialAd
    val fullscreenDisplayAd get() = repository.onboardingFullscreenDisplayAd
    /**
     * Clears the interstitial in the repository, so interstitialAd returns null after this call.
     */
    fun removeInterstitialAd(){
        repository.onboardingInterstitialAd = null
    }

    val newIAPPayWallPlan: IAPNewPlan get() = repository.getNewIAPPayWallPlan()
    val sharedPreferenceManager get() = sharedPreferencesManager
    fun getRepository() = repository
    /**
     * Asks the preferences manager on every call and caches nothing.
     */
    fun readPremiumStatus(): Boolean {
        return sharedPreferencesManager.readPremiumStatus()
    }
    val interstitialAdLogTimer: Int get() = repository.onBoardingInterstitialLogTimer
    val interstitialAdLogTimerClicked: Int get() = repository.onBoardingInterstitialLogTimerClicked



}
