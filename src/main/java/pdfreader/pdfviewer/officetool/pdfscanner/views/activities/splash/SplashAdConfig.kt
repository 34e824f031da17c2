/*
 * View model that gives the splash screen one entry point to the file-fetch use case, the shared
 * preferences manager and the files repository, mostly by passing calls straight through. Reads
 * are synchronous. The writes for rewarded-at-start, Google consent and premium status go through
 * launchIO, so a read made right after them can still return the old value. Initial setup status
 * is the one flag written at once. Getters such as deviceFiles and remoteConfig query the
 * repository on each access rather than caching a value.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash

import com.brateRen.core.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.usecases.FetchFilesUseCase

class SplashAdConfig(private val fetchFilesUseCase: FetchFilesUseCase,private val sharedPreferencesManager: SharedPreferencesManager,
    val repository: FilesRepository) : BaseViewModel() {

    fun fetchDeviceFiles(){
        fetchFilesUseCase.execute(null)
    }

    /**
     * Re-read from the repository on every access, so it reflects whatever the last
     * fetchDeviceFiles run stored.
     */
    val deviceFiles get() = repository.deviceAllFiles

    /**
     * Exposes the private manager for callers that need preference calls this class does not wrap.
     */
    val sharedPreferenceManager: SharedPreferencesManager get() = sharedPreferencesManager
    fun readPremiumStatus(): Boolean{
        return sharedPreferencesManager.readPremiumStatus()
    }
    fun setRewardedShownAtStart() {
        // Asynchronous, so isRewardedShownAtStart may still report false immediately after this
        // returns.
        launchIO {
            sharedPreferencesManager.setRewardedShownAtStart(true)
        }
    }

    fun isSubscriptionShownAtStart() : Boolean {
        return sharedPreferencesManager.isSubscriptionShownAtStart
    }

    fun isRewardedShownAtStart() : Boolean {
        return sharedPreferencesManager.isRewardedShownAtStart
    }

    /**
     * Without an argument it passes 1 to the manager.
     */
    fun setRewarded(count: Int = 1){
        sharedPreferencesManager.setRewarded(count)
    }

    fun getScreenCounter(screen: String) : Long{
        return sharedPreferencesManager.getScreenCounter(screen)
    }

    val newIAPPayWallPlan get() = repository.getNewIAPPayWallPlan()

    val userIsRewarded get() = sharedPreferencesManager.userIsRewarded

    fun shouldNotLoadInAppInterstitialAd() = repository.shouldNotLoadInAppInterstitialAd()

    fun incrementInterstitialAdCounter() = repository.incrementInterstitialAdCounter()

    fun updateScreenCounter(screen: String) = sharedPreferencesManager.updateScreenCounter(screen)

    val remoteConfig get() = repository.getRemoteAdSettings()

    /**
     * Reads the stored app counter and writes it back plus one; a stored 4 becomes 5.
     */
    fun updateAppCounter() = sharedPreferencesManager.updateAppCounter(sharedPreferencesManager.getAppCounter()+1)

    fun setIsFromIntent(isFromIntent: Boolean) = repository.setIsFromIntent(isFromIntent)

    val getIsFromIntent get() = repository.getGetIsFromIntent()

    /**
     * Written at once, not in launchIO: the splash reads it right after (showPremiumOrProceed),
     * and a write still pending on the IO thread left the splash waiting with nothing to retry.
     */
    fun updateInitialSetupStatus() {
        sharedPreferencesManager.saveInitialSetupStatus(true)
    }
    fun isInitialSetupDone() : Boolean {
        return sharedPreferencesManager.readInitialSetupStatus()
    }

    fun isGoogleConsentDone() : Boolean {
        return sharedPreferencesManager.readGoogleConsentStatus()
    }

    fun updateGoogleConsentStatus() {
        // Asynchronous like the premium write, so isGoogleConsentDone may lag briefly behind this
        // call.
        launchIO {
            sharedPreferencesManager.saveGoogleConsentStatus(true)
        }
    }

    fun updatePremiumStatus(isPremium: Boolean, call: String) {
        // The call string is forwarded with the flag, naming the caller; PremiumStatusCollector
        // passes "SplashLatestActivity". The save runs in launchIO, so readPremiumStatus can
        // return the previous value until it completes.
        launchIO {
            sharedPreferencesManager.savePremiumStatus(isPremium, call)
        }
    }

}

/** The name the splash and language screens resolve this view model by. */
typealias SplashViewModel = SplashAdConfig
