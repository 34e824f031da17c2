package pdfreader.pdfviewer.officetool.pdfscanner.viewmodels

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData as q
import androidx.lifecycle.ViewModel as y
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

@Keep
class ShowPDFActivityViewModel(filesRepositoryInstance: FilesRepository) : y() {

    private val filesRepository = filesRepositoryInstance
    private var isDarkModeEnabled = q(false)
    private var isHorizonalViewEnabled = q(false)
    val isInterntConnected = q(false)
    var currentPageNumber = q(0)
        private set

    /**
     * Read-only view of the same private object, so outside code cannot reassign the field.
     */
    val darkModeValue: q<Boolean>
        get() = isDarkModeEnabled

    val horizontalViewValue: q<Boolean>
        get() = isHorizonalViewEnabled

    /**
     * Existence check and write are two separate suspend calls, so they are not atomic. Two
     * concurrent calls for one name can both insert.
     */
    suspend fun insertOrUpdate(page: PagesModel){
            if (filesRepository.isPdfExistInPagesModel(page.PageName.toString())){
                // An existing record gets only its page number rewritten. Other fields of the
                // passed page are dropped.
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

    suspend fun getPdfPage(pageName: String) = filesRepository.getCurrentPageDetails(pageName)
}
