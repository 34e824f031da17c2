/*
 * A lazy initializer that gets MainActivityViewModel from Koin. It uses the activity's ViewModel
 * store, its default creation extras and the activity's Koin scope, so repeated calls on the same
 * store return the view model already held there.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.qualifier.Qualifier
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.MainActivityViewModel

class MainViewModelInitializer(
    private val viewModelStoreOwner: ComponentActivity,
    key: Qualifier?,
    defaultViewModelProviderFactory: (() -> ViewModelProvider.Factory)?,
    defaultViewModelCreationExtras: (() -> CreationExtras)?
) : () -> MainActivityViewModel {
    override fun invoke(): MainActivityViewModel {
        val viewModelStore = viewModelStoreOwner.viewModelStore
        val defaultViewModelCreationExtras = viewModelStoreOwner.defaultViewModelCreationExtras
        val scope = viewModelStoreOwner.getKoinScope()
        // The null key, qualifier and parameters make Koin use the unqualified
        // MainActivityViewModel definition and the store's default key.
        return resolveViewModel(
            MainActivityViewModel::class, viewModelStore, null,
            defaultViewModelCreationExtras, null, scope, null
        )
    }
}
