/*
 * Holds the PDF viewer's dark-mode, horizontal-view, connectivity and current-page flags as
 * observable LiveData, and saves the last-read page for each document through FilesRepository.
 * insertOrUpdate keeps one record per page name. It checks whether a record for that name already
 * exists, then either changes that record's page number or inserts the whole model. Every data
 * method suspends, so callers must run it from a coroutine.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.viewmodels

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

@Keep
class ShowPDFActivityViewModel(filesRepositoryInstance: FilesRepository) : ViewModel() {

    private val filesRepository = filesRepositoryInstance
    private var isDarkModeEnabled = MutableLiveData(false)
    private var isHorizonalViewEnabled = MutableLiveData(false)
    val isInterntConnected = MutableLiveData(false)
    /**
     * The private setter stops callers from swapping in another LiveData object, but they can
     * still post new page values to it.
     */
    var currentPageNumber = MutableLiveData(0)
        private set

    val darkModeValue: MutableLiveData<Boolean>
        get() = isDarkModeEnabled

    val horizontalViewValue: MutableLiveData<Boolean>
        get() = isHorizonalViewEnabled

    suspend fun insertOrUpdate(page: PagesModel){
            // Reopening a saved document at page 5 only sets its stored page to 5 and adds no
            // second record.
            if (filesRepository.isPdfExistInPagesModel(page.PageName.toString())){
                updatePageNo(page.PageName.toString(),page.PageNo)
            }else{
                insertPage(page)
            }

    }

    suspend fun insertPage(model: PagesModel) {
        filesRepository.insertPage(model)
    }

    suspend fun updatePageNo(pageName: String,no: Int) {
        filesRepository.updatePageNo(pageName,no)
    }

    /**
     * Returns whatever the repository's page lookup gives for this name.
     */
    suspend fun getPdfPage(pageName: String) = filesRepository.getCurrentPageDetails(pageName)
}
