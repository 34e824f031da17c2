package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.MainActivityViewModel

/**
 * Resolves MainActivityViewModel from this activity's store and default creation extras; the key
 * and factory arguments are accepted but not used here.
 */
class MainViewModelInitializer(
    private val viewModelStoreOwner: ComponentActivity,
    key: nd.a_2?,
    defaultViewModelProviderFactory: (() -> ViewModelProvider.Factory)?,
    defaultViewModelCreationExtras: (() -> CreationExtras)?
) : () -> MainActivityViewModel {
    override fun invoke(): MainActivityViewModel {
        val viewModelStore = viewModelStoreOwner.viewModelStore
        val defaultViewModelCreationExtras = viewModelStoreOwner.defaultViewModelCreationExtras
        // Scope is derived from the activity and passed to the resolver alongside the store.
        val scope = qc.l_2.a(viewModelStoreOwner)
        return bd.a_2.a(
            MainActivityViewModel::class, viewModelStore, null,
            defaultViewModelCreationExtras, null, scope, null, 4
        )
    }
}
