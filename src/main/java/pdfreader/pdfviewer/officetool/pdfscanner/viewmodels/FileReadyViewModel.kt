/*
 * Gives the file-ready screen access to preferences, remote ad settings and the repository. It
 * also triggers a reload of device files and holds the screen's display ad until the view model is
 * cleared. Most methods pass straight through to SharedPreferencesManager or FilesRepository.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.viewmodels

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.usecases.FetchFilesUseCase

/**
 * View-model for the file-ready screen: counters, premium state, the rating flag, the device file
 * reload and the screen's display ad.
 */
class FileReadyViewModel(
    private val repository: FilesRepository,
    private val fetchFilesUseCase: FetchFilesUseCase,
    private val sharedPreferencesManager: SharedPreferencesManager
) : BaseViewModel() {

    /**
     * Screen-local display ad, held only for this view-model's lifetime.
     */
    private var fileReadyDisplayAd: Any? = null

    /**
     * Exposes the repository so the screen can read and set shared ad state directly.
     */
    fun getRepository(): FilesRepository = repository

    /**
     * Read again on every call; nothing is cached here.
     */
    fun getRemoteConfig(): RemoteAdSettings = repository.getRemoteAdSettings()

    fun getSharedPreferenceManager(): SharedPreferencesManager = sharedPreferencesManager

    fun fetchDeviceFiles() {
        // Runs the use case with a null argument; any results reach the screens through the use
        // case, not through this method.
        fetchFilesUseCase.execute(null)
    }

    /**
     * Sets the repository flag other screens read to offer the rating prompt on return.
     */
    fun shouldShowRating(value: Boolean) {
        // Writes the repository field, not preferences. The getter below reads preferences
        // instead, so the two can differ.
        repository.showRating = value
    }

    /**
     * Reads the preference value, not the flag the setter above writes.
     */
    fun shouldShowRating(): Boolean = sharedPreferencesManager.shouldShowRating()

    /**
     * Counters are keyed by the screen name string.
     */
    fun getScreenCounter(screen: String): Long = sharedPreferencesManager.getScreenCounter(screen)

    fun updateScreenCounter(screen: String) {
        sharedPreferencesManager.updateScreenCounter(screen)
    }

    fun readPremiumStatus(): Boolean = sharedPreferencesManager.readPremiumStatus()

    fun savePremiumStatus(isPurchased: Boolean) {
        // Passes this class's name as the second argument alongside the purchase flag.
        sharedPreferencesManager.savePremiumStatus(isPurchased, "FileReadyViewModel")
    }

    /**
     * Locking is a premium feature only for non-premium users and while the remote lockPdfPremium
     * flag is shown.
     */
    fun isLockPremium(): Boolean = !readPremiumStatus() && getRemoteConfig().lockPdfPremium.show

    /**
     * Any type is accepted; the screen decides what to store and must cast it when read back.
     */
    fun setFileReadyDisplayAd(ad: Any?) {
        fileReadyDisplayAd = ad
    }

    fun getFileReadyDisplayAd(): Any? = fileReadyDisplayAd
}
