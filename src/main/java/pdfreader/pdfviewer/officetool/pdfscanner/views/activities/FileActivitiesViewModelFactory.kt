/*
 * Supplies a FileActivitiesViewModel on demand by asking Koin to resolve it against the given
 * activity's view model store, default creation extras and Koin scope, so repeated calls on one
 * activity go through the same store.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.qualifier.Qualifier
import androidx.activity.ComponentActivity
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileActivitiesViewModel

// The qualifier and producers are accepted but not used when resolving the view model.
class FileActivitiesViewModelFactory(
    private val activity: ComponentActivity,
    qualifier: Qualifier?,
    extrasProducer: (() -> Any?)?,
    parameters: (() -> Any?)?
) : () -> FileActivitiesViewModel {
    /**
     * Null is passed for the key, qualifier and parameters, so Koin picks the definition by the
     * view model class alone.
     */
    override fun invoke(): FileActivitiesViewModel = resolveViewModel(
        FileActivitiesViewModel::class,
        activity.viewModelStore,
        null,
        activity.defaultViewModelCreationExtras,
        null,
        activity.getKoinScope(),
        null
    )

}
