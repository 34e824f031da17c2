/*
 * Exposes saved signatures to the UI as a StateFlow and deletes them through the repository off
 * the main thread. Deletes run on the IO dispatcher inside viewModelScope, so they are cancelled
 * when the view model is cleared.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.signature

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SignatureEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.stickerview.StickerView
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

class SignatureViewModel(val filesRepository: FilesRepository) : BaseViewModel() {

    var stickersState: List<StickerView.StickerState>? = emptyList()

    /**
     * Holds an empty list until the repository emits, and stops collecting upstream 5000 ms after
     * the last subscriber leaves.
     */
    val fetchSignaturesList: StateFlow<List<SignatureEntity>> =
        filesRepository.getSignaturesList().stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    /**
     * Returns the launched Job so callers can join or cancel the delete.
     */
    fun deleteSignature(item: SignatureEntity): Job = viewModelScope.launch(Dispatchers.IO) {
        filesRepository.deleteSignature(item)
    }

    /**
     * Identifies the row by id through the repository's id overload.
     */
    fun deleteSignatureById(id: Long): Job = viewModelScope.launch(Dispatchers.IO) {
        filesRepository.deleteSignature(id)
    }
}
