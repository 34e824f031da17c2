/*
 * Holds the file lists and action results that the file tabs observe, using LiveData fields that
 * the tabs read and write. Device lists come in from outside and are merged with database state
 * through checkFilesWithDB. Recent and bookmarked rows stream from repository flows, filtered by
 * type. Bookmark, recent and delete actions run on the IO dispatcher in viewModelScope, so they
 * are cancelled when the view model is cleared. A finished delete is published through
 * deletedFileObj with postValue, because the callback runs off the main thread.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.viewmodels

import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.enums.FileType
import pdfreader.pdfviewer.officetool.pdfscanner.models.ListRowActionsDetail
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

/**
 * State shared by the per-type file tabs (all, PDF, Word, Excel, PowerPoint, text, other): the device
 * files of each type, the recent and bookmarked files kept in the database, and the results of the
 * row actions (delete, open) that the tabs observe.
 */
@Keep
class FileFragmentsViewModel(private val repository: FilesRepository) : ViewModel() {

    /**
     * One list per tab; entries may be null, and every helper below skips null entries.
     */
    val allFiles = MutableLiveData<MutableList<PdfModel?>>()
    val pdfFiles = MutableLiveData<MutableList<PdfModel?>>()
    val wordFiles = MutableLiveData<MutableList<PdfModel?>>()
    val excelFiles = MutableLiveData<MutableList<PdfModel?>>()
    val pptFiles = MutableLiveData<MutableList<PdfModel?>>()
    val textFiles = MutableLiveData<MutableList<PdfModel?>>()
    val otherFiles = MutableLiveData<MutableList<PdfModel?>>()
    val recentFiles = MutableLiveData<MutableList<PdfModel?>>()
    val bookmarkedFiles = MutableLiveData<MutableList<PdfModel?>>()

    /**
     * Start as false, so an observer that attaches early sees false rather than no value.
     */
    val refreshStatus = MutableLiveData<Boolean>(false)
    val noResultStatus = MutableLiveData<Boolean>(false)
    val docuOpenStatus = MutableLiveData<Boolean>(false)
    val deletedFileObj = MutableLiveData<PdfModel?>()
    val renamedFileObj = MutableLiveData<PdfModel?>()
    val rowActionsDetail = MutableLiveData<ListRowActionsDetail?>()

    /** The device images the gallery shows, filled by [loadImages]. */
    val images get() = repository.images

    /**
     * The result lands in images, not in the return value of this call.
     */
    fun loadImages() = repository.loadImages()

    /** The files whose name contains [keyword], ignoring case; a blank keyword keeps them all. */
    fun searchFiles(keyword: String, files: List<PdfModel?>): List<PdfModel?> {
        // A blank keyword returns the same list instance, not a filtered copy.
        if (keyword.isBlank()) return files
        // The keyword is trimmed before matching, so " Rep " matches "Report.pdf". A null entry or
        // a null name never matches, because the comparison is against true.
        return files.filter { it?.mFile_name?.contains(keyword.trim(), ignoreCase = true) == true }
    }

    /** Where [model] (matched by path) sits in [files], or -1. */
    fun getFilePosition(fromRecent: Boolean, model: PdfModel, files: MutableList<PdfModel?>): Int =
        files.indexOfFirst { it?.mAbsolute_path == model.mAbsolute_path }

    /** Where [model] sits in an adapter list that also holds ad rows, or -1. */
    fun getFilePositionWithAds(fromRecent: Boolean, model: PdfModel, items: List<Any?>): Int =
        items.indexOfFirst { it is PdfModel && it.mAbsolute_path == model.mAbsolute_path }

    /**
     * Copies the recent and bookmark state the database holds onto the device files with the same path,
     * so the lists show them; files the database does not know keep no state.
     */
    fun checkFilesWithDB(dbFiles: List<PdfModel>, files: MutableList<PdfModel?>?): MutableList<PdfModel?> {
        // If two database rows share a path, associateBy keeps the last one.
        val byPath = dbFiles.associateBy { it.mAbsolute_path }
        // A null list becomes a new empty list; any other list is changed in place and returned as
        // the same instance.
        val result = files ?: mutableListOf()
        result.forEach { file ->
            val stored = byPath[file?.mAbsolute_path]
            // Writing 0L when there is no stored row clears any state left over from an earlier
            // merge.
            file?.isViewed = stored?.isViewed ?: 0L
            file?.isBookmarked = stored?.isBookmarked ?: 0L
        }
        return result
    }

    /**
     * The flow is collected only while the LiveData has an active observer, so the list refreshes
     * whenever the recent rows change.
     */
    fun getRecentFilesFromDb(type: FileType): LiveData<List<PdfModel>> =
        repository.getRecentFilesWithFlow().ofType(type).asLiveData()

    fun getBookmarkedFilesFromDb(type: FileType): LiveData<List<PdfModel>> =
        repository.getBookmarkFilesWithFlow().ofType(type).asLiveData()

    /**
     * The saved reading place of the file at [path] (the PagesModel row named by the path the "_data"
     * column gave); a file with no row starts on its first page.
     */
    fun getPagesByDataOption(path: String): LiveData<PagesModel> = liveData(Dispatchers.IO) {
        // Emits once on the IO dispatcher. The fallback model sets only PageName, and its other
        // fields keep the PagesModel defaults.
        emit(repository.getCurrentPageDetails(path) ?: PagesModel().apply { PageName = path })
    }

    /**
     * ALL passes the list through unchanged. Any other type keeps rows whose fileType string
     * equals the enum's name, ignoring case, so a row with "pdf" passes for a type named PDF.
     */
    private fun Flow<List<PdfModel>>.ofType(type: FileType): Flow<List<PdfModel>> = map { files ->
        if (type == FileType.ALL) files else files.filter { it.fileType.equals(type.name, ignoreCase = true) }
    }

    fun changeBookmarkStatus(model: PdfModel) {
        viewModelScope.launch(Dispatchers.IO) {
            // The in-memory model takes the value the repository hands back, so the open row can
            // reflect it without a reload.
            repository.changeBookmarkStatus(model) { time -> model.isBookmarked = time }
        }
    }

    fun changeRecentStatus(model: PdfModel) {
        viewModelScope.launch(Dispatchers.IO) {
            // Launched on the IO dispatcher; the caller gets no result, and any change reaches the
            // screen only through the recent-files flow.
            repository.changeRecentStatus(model)
        }
    }

    fun removeRecent(model: PdfModel) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.removeFileFromRecent(model)
        }
    }

    /**
     * Deletes the file and its database rows; on success the tabs hear of it through [deletedFileObj].
     */
    fun deleteFile(context: Context, model: PdfModel, position: Int, isFromSearch: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.confirmDeleteFile(context, model) { deleted ->
                if (deleted) {
                    // The row index travels with the model so observers can remove the item at
                    // that position. postValue is used because this callback runs off the main
                    // thread.
                    model.position = position
                    deletedFileObj.postValue(model)
                }
            }
        }
    }
}
