/*
 * Connects the convert-to-PDF screen to two stores that outlive this view model. FilesRepository
 * holds the convert interstitial ad, its two timer values, a failure flag and a completion-counter
 * check. SharedPreferencesManager holds per-screen counters and the premium status. Only
 * convertPdfDisplayAd is kept in the view model itself, so it is lost whenever the view model is
 * recreated.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.viewmodels

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.remoteAdSettings

class ConvertPdfViewModel(
    val repository : FilesRepository,
    val sharedPreferenceManager: SharedPreferencesManager
) : BaseViewModel() {

    fun getScreenCounter(screen : String ) : Long {
        return  sharedPreferenceManager.getScreenCounter(screen)
    }

    fun isConvertToPDfInterstitialAdCounterRateReached ()  : Boolean {
       return repository.isConvertToPDfCompleteCounterRateReached()
    }


    fun incrementInterstitialAdCounter() {
        repository.incrementInterstitialAdCounter()
    }

    /**
     * The custom accessors only store and return the backing field, so this behaves like a plain
     * property.
     */
    var convertPdfDisplayAd : Any? = null
        set(intentTo) {
            field = intentTo
        }
        get() {
            return field
        }

    fun setOnInterstitialAdFailed(value : Boolean) {
        repository.onInterstitialAdFailed = value
    }

    /**
     * Writes the ad, both timers and the failure flag as one step so the repository never holds a
     * new ad with old timer values.
     */
    fun setConvertPdfInterstitialAd ( ad : Any?   , timer : Int , timerClicked  : Int)  {
        repository. convertToPdfInterstitial = ad
        repository.convertToPdfLogTimer = timer
        repository.convertToPdfLogTimerClicked = timerClicked
        // The failure flag comes from whether an ad was given: passing null marks the load as
        // failed, and any non-null ad clears the flag.
        setOnInterstitialAdFailed(ad == null )
    }

    fun getConvertPdfInterstitialAd() : Any? {
        return repository.convertToPdfInterstitial
    }

    fun shouldNotLoadInAppInterstitialAd() : Boolean {
        return repository.shouldNotLoadInAppInterstitialAd()
    }

    fun readPremiumStatus() : Boolean {
        return sharedPreferenceManager.readPremiumStatus()
    }

    fun getRemoteConfig() : RemoteAdSettings {
        return repository.remoteAdSettings
    }

    fun updateScreenCounter(screen : String ) {
        sharedPreferenceManager.updateScreenCounter(screen)
    }


}
