/*
 * Resolves a FileFragmentsViewModel through Koin when invoked. It draws on the activity's store,
 * creation extras and scope.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import androidx.activity.ComponentActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel

// Function to get FileFragmentsViewModel
internal class FileFragmentsViewModelProvider(private val activity: ComponentActivity) : Function0<FileFragmentsViewModel> {
    override fun invoke(): FileFragmentsViewModel {
        // The activity must already be attached to its application before this store can be read.
        val viewModelStore = activity.viewModelStore
        val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        // A null qualifier and null parameters select Koin's default definition. The activity
        // store keeps one instance across calls.
        return resolveViewModel(
            FileFragmentsViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = scope,
            parameters = null
        )
    }
}
