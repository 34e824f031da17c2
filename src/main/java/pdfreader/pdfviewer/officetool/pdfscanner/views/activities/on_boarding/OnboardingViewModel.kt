package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.on_boarding

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.IAPNewPlan
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

/**
 * A thin pass-through to the repository and preferences with no state of its own. The onboarding
 * ad slots live in the repository, not here.
 */
class OnboardingViewModel(
    private val repository: FilesRepository,
    private val sharedPreferencesManager: SharedPreferencesManager) : BaseViewModel() {
    val remoteConfig: RemoteAdSettings get() = repository.getRemoteAdSettings()
    fun getDisplayAd() = repository.getOnboardingDisplayAd()
    fun getInterstitialAd() = repository.getOnboardingInterstitialAd()
    fun getFullscreenDisplayAd() = repository.getOnboardingFullscreenDisplayAd()
    /**
     * Null is accepted and passed straight to the repository.
     */
    fun setDisplayAd(adData: Any?) {
        repository.setOnboardingDisplayAd(adData)
    }
    /**
     * Clears the onboarding interstitial slot by storing null in the repository.
     */
    fun removeInterstitialAd(){
        repository.setOnboardingInterstitialAd(null)
    }

    fun getNewIAPPayWallPlan(): IAPNewPlan = repository.getNewIAPPayWallPlan()
    fun getSharedPreferenceManager() = sharedPreferencesManager
    fun getRepository() = repository
    fun readPremiumStatus(): Boolean {
        return sharedPreferencesManager.readPremiumStatus()
    }
    fun getInterstitialAdLogTimer(): Int = repository.getOnBoardingInterstitialLogTimer()
    fun getInterstitialAdLogTimerClicked(): Int = repository.getOnBoardingInterstitialLogTimerClicked()



}
