/*
 * Function object that resolves FileListingViewModel through Koin, using a store owner, creation
 * extras, qualifier and parameters supplied by the caller.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class FileListingViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> FileListingViewModel {
    override fun invoke(): FileListingViewModel {
        // The producers are called on each invoke, so the owner and extras are read when the view
        // model is resolved, not at construction.
        val viewModelStore = ownerProducer().viewModelStore
        // With no extrasProducer, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // Resolution runs against the fragment's Koin scope.
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(
            FileListingViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }
}
