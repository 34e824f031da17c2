/*
 * Reader-options view model that reads and flips display preferences in SharedPreferencesManager
 * and routes bookmark, brightness, paywall and ad-setting queries to FilesRepository. Each toggle
 * reads the stored flag through its matching getter and saves the negation, so every call flips
 * the current state rather than setting a fixed value. Bookmark checks come in two forms: a
 * suspend call that returns the answer directly, and a callback form that queries inside launchIO
 * and hands the result back through withMain.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.readerOption

import android.content.Context

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.IAPNewPlan
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager

import kotlinx.coroutines.CompletableDeferred

import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.withMain
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

class ReaderOptionViewModel(
    val repository: FilesRepository,
    private val sharedPreferencesManager: SharedPreferencesManager,
) : BaseViewModel() {

    /**
     * Private, so horizontal mode is only read by toggleHorizontalMode.
     */
    private fun isHorizontalModeEnabled(): Boolean {
        return sharedPreferencesManager.readIsHorizontalModeEnabled()
    }

    /**
     * A null pageName is queried as an empty string. The deferred is completed before await, so
     * await returns at once and the repository query runs in the caller's coroutine.
     */
    suspend fun checkBookmarkStatus(pageName: String?, currentPage: Int): Boolean {
        val deferred = CompletableDeferred<Boolean>()
        deferred.complete(repository.isMultipleBookmarkPageExist(pageName.orEmpty(), currentPage))
        return deferred.await()
    }

    /**
     * The callback fires later from inside the launched block, not before this function returns.
     */
    fun checkFavouriteStatus(model: PdfModel, callback: (Boolean) -> Unit) {
        launchIO {
            repository.isFileBookmark(model).also {
                withMain { callback.invoke(it) }
            }
        }
    }

    /**
     * Brightness lives in the repository property, which setBrightness writes.
     */
    fun getBrightness(): Int = repository.brightness

    fun getNewIAPPayWallPlan(): IAPNewPlan = repository.getNewIAPPayWallPlan()

    /**
     * Matching is exact and case-sensitive. For example, "PPT" reads the PPT theme, but "ppt",
     * "PDF" or any other unmatched string falls back to pdfReadingTheme.
     */
    fun getReaderTheme(context: Context? = null, type: String): Boolean {
        return when (type) {
            "PPT" -> sharedPreferencesManager.getPptReadingTheme()
            "TEXT" -> sharedPreferencesManager.getTextReadingTheme()
            "WORD" -> sharedPreferencesManager.getWordReadingTheme()
            "EXCEL" -> sharedPreferencesManager.getExcelReadingTheme()
            "OTHER" -> sharedPreferencesManager.getOtherReadingTheme()
            else -> sharedPreferencesManager.pdfReadingTheme
        }
    }

    /**
     * A getter, so every access asks the repository again instead of holding a cached copy.
     */
    val remoteConfig: RemoteAdSettings get() = repository.getRemoteAdSettings()

    fun isEditPdfLocked() : Boolean = false

    fun isEyeProtectEnabled(): Boolean {
        return sharedPreferencesManager.readIsEyeProtectEnabled()
    }
    fun isEyeProtectLocked() : Boolean = false
    fun isFullscreenEnabled(): Boolean {
        return sharedPreferencesManager.isFullscreenEnable
    }

    fun isInitialSetupDone(): Boolean = sharedPreferencesManager.readInitialSetupStatus()

    fun isPageByPageEnabled(): Boolean {
        return sharedPreferencesManager.readIsPageByPageEnabled()
    }

    fun isPdfPreviewEnabled(): Boolean = sharedPreferencesManager.isPdfPreviewEnabled

    fun isPremium(): Boolean = sharedPreferencesManager.readPremiumStatus()
    fun isScreenOnEnabled(): Boolean {
        return sharedPreferencesManager.isScreenOnEnable
    }

    fun isVolumeNavigationEnabled(): Boolean {
        return sharedPreferencesManager.isVolumeNavigationEnable
    }

    /**
     * Reads the stored premium status.
     */
    fun readPremiumStatus(): Boolean = sharedPreferencesManager.readPremiumStatus()

    fun setBrightness(currentBrightness : Int) { repository.brightness = currentBrightness }

    /**
     * If eye protection is stored as true, this saves false; a second call restores true.
     */
    fun toggleEyeProtect() {
        val currentValue = isEyeProtectEnabled()
        sharedPreferencesManager.saveIsEyeProtectEnabled(!currentValue)
    }

    fun toggleFullscreen() {
        val currentValue = isFullscreenEnabled()
        sharedPreferencesManager.setFullscreen(!currentValue)
    }

    fun toggleHorizontalMode() {
        val currentValue = isHorizontalModeEnabled()
        sharedPreferencesManager.saveIsHorizontalModeEnabled(!currentValue)
    }

    fun togglePageByPage() {
        val currentValue = isPageByPageEnabled()
        sharedPreferencesManager.saveIsPageByPageEnabled(!currentValue)
    }

    fun toggleScreenOn() {
        val currentValue = isScreenOnEnabled()
        sharedPreferencesManager.setScreenOn(!currentValue)
    }

    fun toggleVolumeNavigation() {
        val currentValue = isVolumeNavigationEnabled()
        sharedPreferencesManager.setVolumeNavigation(!currentValue)
    }

    /**
     * The rename runs inside launchIO, and no result or error is passed back to the caller.
     */
    fun updatePageName(pageName: String, id: Long) {
        launchIO { repository.updateMultiplePageName(pageName, id) }
    }

    /**
     * Saves the premium status.
     */
    fun updatePremiumStatus(isPremium: Boolean) {
        // The fixed label is passed to the manager with the status as its second argument.
        sharedPreferencesManager.savePremiumStatus(isPremium, "ReaderOptionBottomSheet")
    }

    /**
     * Returns the same manager instance this view model writes to, so a caller's changes are seen
     * by these getters.
     */
    fun getSharedPreferenceManager(): SharedPreferencesManager = sharedPreferencesManager

}
