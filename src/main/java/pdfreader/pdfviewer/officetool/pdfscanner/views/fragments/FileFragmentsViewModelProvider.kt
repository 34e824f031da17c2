/*
 * Resolves the FileFragmentsViewModel through Koin when invoked. The caller's storeOwnerProducer
 * decides which ViewModelStore holds the instance, so the same model can be shared with the
 * activity or kept to one fragment. The creation extras and the Koin scope always come from the
 * fragment itself.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel

class FileFragmentsViewModelProvider(
    private val fragment: Fragment,
    parametersId: Qualifier?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    extrasProducer: () -> CreationExtras,
    parametersDefinition: () -> ParametersHolder?
) : () -> FileFragmentsViewModel {
    override fun invoke(): FileFragmentsViewModel {
        // The producer is called on every invoke, so the owner must be available at that moment,
        // for example an attached activity.
        val viewModelStore = storeOwnerProducer().viewModelStore
        val extras = fragment.defaultViewModelCreationExtras
        // This returns the model already held in the store under this class, or lets Koin create
        // it and stores it there. No qualifier and no parameters are used.
        return resolveViewModel(
            FileFragmentsViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = null,
            scope = fragment.getKoinScope(),
            parameters = null
        )
    }
}
