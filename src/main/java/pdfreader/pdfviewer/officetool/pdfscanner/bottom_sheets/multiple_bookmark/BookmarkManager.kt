/*
 * Forwards multiple-bookmark calls to FilesRepository, keyed by file path, page number or row id.
 * The single read returns its result directly. The writes return before the repository work
 * finishes.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.multiple_bookmark

import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.MultipleBookmarksEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

/**
 * ViewModel for multiple-bookmark operations.
 * Inserts, updates and deletes are launched with launchIO.
 */
class BookmarkManager(private val repository: FilesRepository) : BaseViewModel() {
    
    /**
     * Unlike the writes, this runs on the caller's thread and blocks it until the repository
     * returns.
     */
    fun getMultipleBookmarksByPath(absolutePath: String): List<MultipleBookmarksEntity> {
        return repository.getMultipleBookmarksByPath(absolutePath)
    }
    
    /**
     * A read made right after this call may still return the page, since the delete runs later.
     */
    fun deleteMultipleBookmarksByPage(path: String, pageNo: Int) {
        launchIO {
            repository.deleteMultipleBookmarksByPage(path, pageNo)
        }
    }
    
    fun deleteMultipleBookmarksByPath(path: String) {
        launchIO {
            repository.deleteMultipleBookmarksByPath(path)
        }
    }
    
    fun insertPageBookmark(multipleBookmark: MultipleBookmarksEntity) {
        launchIO {
            repository.insertPageBookmark(multipleBookmark)
        }
    }
    
    /**
     * The row to rename is chosen by its id, not by path or page.
     */
    fun updatePageName(pageName: String, id: Long) {
        launchIO {
            repository.updateMultiplePageName(pageName, id)
        }
    }
}
