package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.remoteAdSettings

/**
 * Screen state for camera settings; every value is delegated to the repository or the shared
 * preferences manager, so nothing here survives apart from what those objects store.
 */
class CameraSettingsViewModel(
    private val repository: FilesRepository,
    private val sharedPreferencesManager: SharedPreferencesManager
) : BaseViewModel() {


    fun getRemoteConfig(): RemoteAdSettings = repository.remoteAdSettings

    fun getSharedPreferenceManager() = sharedPreferencesManager
    fun readPremiumStatus(): Boolean {
        return sharedPreferencesManager.readPremiumStatus()
    }

    /**
     * Persists immediately; later reads through getCameraLiveDetectionEnable return this value.
     */
    fun setCameraLiveDetectionEnable(value: Boolean) {
        sharedPreferencesManager.setCameraLiveDetectionEnable(value)
    }

    fun getCameraLiveDetectionEnable(): Boolean {
        return sharedPreferencesManager.isCameraLiveDetectionEnable()
    }

    /**
     * Typed as Any so any ad object fits; stays null until assigned.
     */
    var cameraDisplayAd: Any? = null


}
