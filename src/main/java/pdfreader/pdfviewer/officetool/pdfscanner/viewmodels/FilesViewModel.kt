/*
 * Serves the file-list screens by passing calls to FilesRepository, FetchFilesUseCase and
 * SharedPreferencesManager. Database writes for delete, rename and recent status run in launchIO
 * blocks, so these methods return before the writes finish. The ad slot, rating flag and re-sort
 * flags live in the repository, so other screens that share it see them. Premium lock and rating
 * checks combine stored preferences with remote ad settings.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.viewmodels

import android.content.Context
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.IAPNewPlan
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.usecases.FetchFilesUseCase
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.remoteAdSettings

class FilesViewModel(
    private val fetchFilesUseCase: FetchFilesUseCase,
    val repository: FilesRepository ,
    val sharedPreferenceManager: SharedPreferencesManager
) : BaseViewModel() {

    fun getDeviceFiles() = repository.deviceAllFiles

    fun setPdfToolsInterstitialAd (ad : Any?) {
        repository.pdfToolsInterstitialAd = ad
    }

    fun getPdfToolsInterstitialAd (): Any? {
        return  repository.pdfToolsInterstitialAd
    }

    /**
     * Writes to the repository, while the no-argument overload below reads from
     * SharedPreferencesManager, so a value set here is not what that overload returns.
     */
    fun shouldShowRating (value : Boolean) {
        repository.showRating = value
    }

    fun shouldShowRating () : Boolean {
        return sharedPreferenceManager.shouldShowRating()
    }

    /**
     * Locks only for non-premium users when remote settings enable the lock. For example, a
     * premium user gets false even if lockPdfPremium.show is true.
     */
    fun isLockPremium() : Boolean {
        return !readPremiumStatus() && getRemoteConfig().lockPdfPremium.show
    }

    /**
     * Sets the same repository flag as shouldShowRating(Boolean).
     */
    fun setShowRatingNow (value : Boolean) {
        repository.showRating = value
    }

    /**
     * Marks both the PDF list and the all-files list for sorting again.
     */
    fun sortFilesAgain() {
        repository.sortPdfFilesAgain = true
        repository.sortAllFilesAgain = true
    }

    fun getUserIsRewarded () : Boolean{
         return sharedPreferenceManager.userIsRewarded
    }

    fun getNewIAPPayWallPlan() : IAPNewPlan {
        return repository.getNewIAPPayWallPlan()
    }

    var fileReadyDisplayAd : Any? = null

    fun getRemoteConfig() : RemoteAdSettings {
        return repository.remoteAdSettings
    }

    /**
     * Runs through launchIO, so the caller cannot know when the file is actually deleted.
     */
    fun deleteFile(context: Context, pdfModel: PdfModel) {
        launchIO {
            // the deletion result is not used here
            repository.confirmDeleteFile(context,pdfModel ) { }
        }
    }

    /**
     * The three updates run one after another in a single block: the file record first, then page
     * entries and recent searches. Both of those use the old path to find the rows to update.
     */
    fun renameFileInDB(pdfModel: PdfModel) {
        launchIO {
            repository.updateFileName(pdfModel)
            repository.updatePageName(pdfModel.mAbsolute_path.toString(), pdfModel.oldFilePath.toString())
            repository.updateRecentSearch(pdfModel.mFile_name.toString(),pdfModel.mAbsolute_path.toString(),pdfModel.oldFilePath.toString())
        }
    }

    /**
     * Starts the fetch with a null argument. The results are read through getDeviceFiles, which
     * returns the repository's deviceAllFiles.
     */
    fun fetchDeviceFiles() {
        fetchFilesUseCase.execute(null)
    }

    fun getScreenCounter(screen : String ) : Long{
        return  sharedPreferenceManager.getScreenCounter(screen)
    }

    fun updateScreenCounter(screen : String ) {
        sharedPreferenceManager.updateScreenCounter(screen)
    }

    fun readPremiumStatus() : Boolean {
     return    sharedPreferenceManager.readPremiumStatus()
   }


    fun changeRecentStatus(pdfModel: PdfModel?) {
        launchIO {
            repository.changeRecentStatus(pdfModel)
        }
    }

}
