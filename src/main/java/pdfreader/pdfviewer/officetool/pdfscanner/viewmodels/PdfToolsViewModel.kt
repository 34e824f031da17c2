/*
 * Backs a PDF tools screen and mostly forwards calls to a files repository and a preferences
 * manager. File lists live in the repository's state flows. This class exposes those flows and
 * launches background coroutines that change selection, sorting, names and deletion. Recent files
 * are loaded by collecting a repository flow and writing Loading, Success or Failed states back
 * into the repository's own recent-files flow. Premium status comes from preferences and is
 * combined with remote ad settings to decide locks; turning premium on drops the held ad objects.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.viewmodels

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galvonor.utils.AdjustTracker
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.IAPNewPlan
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.enums.SortType
import com.brateRen.core.utils.AdsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.ChatRepository
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.usecases.FetchFilesUseCase

class PdfToolsViewModel(
    private val adjustEvents: AdjustTracker,
    private val fetchFilesUseCase: FetchFilesUseCase,
    val repository: FilesRepository,
    private val chatRepository: ChatRepository,
    private val sharedPreferencesManager: SharedPreferencesManager
) : BaseViewModel() {

    /**
     * Held untyped; updatePremiumStatus sets both to null once the user becomes premium.
     */
    var galleryDisplayAd: Any? = null
    var fileDisplayAd: Any? = null

    /**
     * Refers to the repository's own flow instance, so repository updates, including those from
     * fetchDeviceFiles, show up here directly.
     */
    val deviceFiles: MutableStateFlow<DataStates<PdfModel>?> = repository.deviceAllFiles

    fun setRewarded(value: Int = 1) {
        sharedPreferencesManager.setRewarded(value)
    }

    fun updateSelectionForFile(model: Array<PdfModel>, selectionIndex: Int? = null, isSelectionEnabled: Boolean? = null) {
        // Runs on the IO dispatcher inside viewModelScope, so it is cancelled when the view model
        // is cleared; null index or flag values go to the repository unchanged.
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateSelectionForFile(
                model,
                selectedIndex = selectionIndex,
                shouldSelected = isSelectionEnabled
            )
        }
    }

    fun clearDeviceFileListForSelection() {
        // Launched in a fresh scope rather than viewModelScope, so clearing is not cancelled with
        // the view model.
        CoroutineScope(Dispatchers.IO).launch {
            repository.clearSelections()
        }
    }

    fun deleteFile(context: Context, model: PdfModel) {
        launchIO {
            // The empty callback means callers get no completion signal from this method.
            repository.confirmDeleteFile(context, model) {}
        }
    }

    fun fetchDeviceFiles() {
        // Results arrive through deviceFiles rather than a return value.
        fetchFilesUseCase.execute(null)
    }

    fun fetchRecentFiles() {
        viewModelScope.launch {
            // Loading is set before collection starts, so observers leave any previous state at
            // once.
            repository.deviceRecentFiles.emit(DataStates.Loading)
            repository.getRecentFilesWithFlow()
                .flowOn(Dispatchers.IO)
                .onStart { repository.deviceRecentFiles.emit(DataStates.Loading) }
                .catch { ex ->
                    AdsUtils.log("FetchFilesVM", "deviceRecentFiles ex: ${ex.message}")
                    // An upstream error becomes Failed with its message, or "Unknown" when the
                    // message is null, and collection then ends.
                    repository.deviceRecentFiles.emit(DataStates.Failed(ex.message ?: "Unknown"))
                }
                .collect { recentFiles ->
                    repository.deviceRecentFiles.emit(DataStates.Success(recentFiles as ArrayList<PdfModel>))
                }
        }
    }

    fun getRecentFiles(): MutableStateFlow<DataStates<PdfModel>?> {
        return repository.deviceRecentFiles
    }

    fun getNewIAPPayWallPlan(): IAPNewPlan {
        return repository.getNewIAPPayWallPlan()
    }

    val remoteConfig: RemoteAdSettings get() = repository.getRemoteAdSettings()

    fun getScreenCounter(screen: String): Long {
        return sharedPreferencesManager.getScreenCounter(screen)
    }

    fun getSharedPreferenceManager(): SharedPreferencesManager = sharedPreferencesManager

    fun getUserIsRewarded(): Boolean = sharedPreferencesManager.userIsRewarded

    fun isEditPdfLocked(): Boolean = false

    fun isLockPremium(): Boolean {
        // Locked only for a non-premium user whose remote config has lockPdfPremium shown. For
        // example, a premium user gets false whatever the config says.
        return !readPremiumStatus() && remoteConfig.lockPdfPremium.show
    }

    fun performSorting(sortType: SortType, orderByAsc: Boolean, callback: () -> Unit) {
        launchIO {
            repository.sortDeviceFiles(sortType = sortType, order = orderByAsc, callback = callback)
        }
    }

    fun readPremiumStatus(): Boolean {
        return sharedPreferencesManager.readPremiumStatus()
    }

    fun renameFileInDB(model: PdfModel) {
        launchIO {
            // The file name row is updated first. Page and recent-search records are then moved
            // from oldFilePath to the new absolute path. The string templates turn a null path
            // into the text "null".
            repository.updateFileName(model)
            repository.updatePageName("${model.mAbsolute_path}", "${model.oldFilePath}")
            repository.updateRecentSearch("${model.mFile_name}", "${model.mAbsolute_path}", "${model.oldFilePath}")
        }
    }

    fun requestedStoragePermission(): Boolean {
        return sharedPreferencesManager.requestedStoragePermission()
    }

    fun selectedFilesSize(): Int? {
        val files: DataStates<PdfModel>? = repository.deviceAllFiles.value
        // Counts selected files only in the Success state; Loading, Failed or a null value give
        // null rather than 0.
        return (files as? DataStates.Success)?.data?.filter { it.isSelected }?.size
    }

    fun sendConvertToPdfAdjustEvent() {
        adjustEvents.sendAdjustEvent("ss6ymj")
    }

    fun shouldShowPDFPreview(): Boolean {
        return sharedPreferencesManager.isPdfPreviewEnabled
    }

    fun shouldShowRating(value: Boolean) {
        repository.showRating = value
    }

    fun sortFilesAgain() {
        // Only flags both lists for re-sorting; no sort runs here.
        repository.sortPdfFilesAgain = true
        repository.sortAllFilesAgain = true
    }

    fun updateAppCounter() {
        // Reads the stored counter, then writes it back plus one, e.g. 4 becomes 5.
        sharedPreferencesManager.updateAppCounter(sharedPreferencesManager.getAppCounter() + 1)
    }

    fun updatePermissionRequestStatus() {
        sharedPreferencesManager.updatePermissionRequestStatus()
    }

    fun updatePremiumStatus(isPremium: Boolean) {
        // Ads are cleared only when premium is switched on; passing false only saves the status.
        if (isPremium) {
            galleryDisplayAd = null
            fileDisplayAd = null
            repository.convertToPdfInterstitial = null
        }
        sharedPreferencesManager.savePremiumStatus(isPremium, "PDfToolViewModel")
    }

    fun updateScreenCounter(screen: String) {
        sharedPreferencesManager.updateScreenCounter(screen)
    }

    fun upsertPdfModelToList(vararg model: PdfModel) {
        repository.upsertFile(*model)
    }

    companion object {
        private const val TAG = "PdfToolsViewModel"
    }
}
