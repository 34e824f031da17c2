/*
 * Resolves the activity's FileActivitiesViewModel through Koin when invoked. It uses the
 * activity's ViewModel store, default creation extras and Koin scope.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import androidx.activity.ComponentActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileActivitiesViewModel

// Function to get FileActivitiesViewModel
internal class FileActivitiesViewModelProvider(private val activity: ComponentActivity) : Function0<FileActivitiesViewModel> {
    override fun invoke(): FileActivitiesViewModel {
        // Reading the store requires the activity to be attached to its application, so invoke
        // this only after that.
        val viewModelStore = activity.viewModelStore
        val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        // The instance lives in the activity's store, so repeated calls return the same view model
        // while that store lives.
        return resolveViewModel(
            FileActivitiesViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = scope,
            parameters = null
        )
    }
}
