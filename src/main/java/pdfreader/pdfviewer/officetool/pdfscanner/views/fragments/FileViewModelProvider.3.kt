/*
 * Builds the shared file-list view model whenever it is called. The store comes from the owner
 * lambda, read at that moment, so the model lives as long as that owner. The creation extras and
 * Koin scope still come from the fragment.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel

// Resolves the view model through Koin, stored in the owner's ViewModelStore
class FileViewModelProvider(
    private val fragment: Fragment,
    private val owner: () -> ViewModelStoreOwner
) : (() -> FileFragmentsViewModel) {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): FileFragmentsViewModel {
        val store = owner().viewModelStore
        val creationExtras = fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // No key or qualifier is passed, so repeated calls against the same store return the one
        // instance kept there.
        return resolveViewModel(
            FileFragmentsViewModel::class,
            store,
            null,
            creationExtras,
            null,
            scope
        )
    }
}
