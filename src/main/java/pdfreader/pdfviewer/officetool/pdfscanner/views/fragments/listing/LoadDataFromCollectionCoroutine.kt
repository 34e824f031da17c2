/*
 * Passes one collected listing state to the fragment. It first launches a job that clears the
 * adapter, then renders the state through the fragment's handleData on the current binding.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.util.Log
import org.koin.core.component.getScopeName
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

class LoadDataFromCollectionCoroutine(
    private val fragment: FileListingFragment
) {
    suspend operator fun invoke(states: Pair<FileCollectionType, DataStates<PdfModel>?>) {
        fragment.launchMain { SubmitEmptyListCoroutine(fragment)() }
        if (fragment.tag == "PDF") {
            Log.i("FileListingFragment", "loadDataFromCollection: collectLatest isEmpty ${states.getScopeName()} == ${fragment.tag}")
        }
        // With no binding, such as after the view is gone, the state is dropped.
        fragment.binding?.let { with(fragment) { it.handleData(states) } }
    }
}
