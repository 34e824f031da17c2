/*
 * Keeps the PDF viewer screen's state in LiveData fields and saves a document's last-read page
 * through FilesRepository. The reading theme starts from the stored preference. The other flags
 * start false and the page number starts at 0. insertOrUpdate is the public entry point for saving
 * a page. It asks the repository whether a row already exists for the page name, then either
 * updates only that row's page number or inserts the whole model. The private helpers just forward
 * to the repository.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.viewmodels

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

@Keep
class FileActivitiesViewModel(
    filesRepositoryInstance: FilesRepository,
    sharedPreferencesManager: SharedPreferencesManager
) :
    ViewModel() {

    private val filesRepository: FilesRepository = filesRepositoryInstance
    val isInternetConnected = MutableLiveData<Boolean?>(false)
    val darkModeValue = MutableLiveData<Boolean?>(sharedPreferencesManager.getPdfReadingTheme())
    val horizontalViewValue = MutableLiveData<Boolean?>(false)
    val pageByPageValue = MutableLiveData<Boolean?>(false)
    val contentSearchStatus = MutableLiveData<Boolean?>(false)
    val currentPageNumber = MutableLiveData<Int?>(0)
    /**
     * Starts empty and is set later by callers that open a password-protected file.
     */
    var filePassword: String = ""

    // LiveData to observe the system setting changes
    @get:JvmName("getIsSystemSettingsChanged")
    val isSystemSettingsChanged = MutableLiveData<Boolean?>(false)

    private suspend fun insertPage(pagesModel: PagesModel) {
        filesRepository.insertPage(pagesModel)
    }

    private suspend fun updatePageNo(pdfName: String, pageNo: Int) {
        filesRepository.updatePageNo(pdfName, pageNo)
    }

    suspend fun getCurrentPageDetails(pdfName: String): PagesModel? {
        return filesRepository.getCurrentPageDetails(pdfName)
    }

    /**
     * A null model is ignored. When a row already exists, only PageNo is written, so any other
     * fields of the passed model are not saved.
     */
    suspend fun insertOrUpdate(pagesModel: PagesModel?) {
        pagesModel?.let { model ->
            if (filesRepository.isPdfExistInPagesModel(model.PageName.toString())) {
                updatePageNo(model.PageName.toString(), model.PageNo)
            } else {
                insertPage(model)
            }
        }
    }
}
