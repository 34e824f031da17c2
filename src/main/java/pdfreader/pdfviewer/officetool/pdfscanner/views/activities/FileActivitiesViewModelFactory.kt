package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import androidx.activity.ComponentActivity
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileActivitiesViewModel

// The qualifier and producers are accepted but not used when resolving the view model.
class FileActivitiesViewModelFactory(
    private val activity: ComponentActivity,
    qualifier: nd.a_2?,
    extrasProducer: (() -> Any?)?,
    parameters: (() -> Any?)?
) : () -> FileActivitiesViewModel {
    /**
     * Resolves through the activity's ViewModelStore and default creation extras, so the instance
     * follows that store's lifetime.
     */
    override fun invoke(): FileActivitiesViewModel = bd.a_2.a(
        FileActivitiesViewModel::class,
        activity.viewModelStore,
        null,
        activity.defaultViewModelCreationExtras,
        null,
        qc.l_2.a(activity),
        null
    )

}
