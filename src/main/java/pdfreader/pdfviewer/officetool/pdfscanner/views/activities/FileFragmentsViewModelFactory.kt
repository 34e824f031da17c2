package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import androidx.activity.ComponentActivity
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel

// The qualifier and producers are accepted but not used when resolving the view model.
class FileFragmentsViewModelFactory(
    private val activity: ComponentActivity,
    qualifier: nd.a_2?,
    extrasProducer: (() -> Any?)?,
    parameters: (() -> Any?)?
) : () -> FileFragmentsViewModel {
    /**
     * Resolves through the activity's ViewModelStore and default creation extras, so the instance
     * follows that store's lifetime.
     */
    override fun invoke(): FileFragmentsViewModel = bd.a_2.a(
        FileFragmentsViewModel::class,
        activity.viewModelStore,
        null,
        activity.defaultViewModelCreationExtras,
        null,
        qc.l_2.a(activity),
        null
    )

}
