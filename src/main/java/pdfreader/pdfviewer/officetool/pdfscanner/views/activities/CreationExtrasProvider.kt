/*
 * A function object that reads the activity's current default ViewModel creation extras each time
 * it is called. It fits wherever a () -> CreationExtras supplier is expected.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    defaultFactoryProvider: (() -> ViewModelProvider.Factory)?,
    private val viewModelStoreOwner: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        viewModelStoreOwner.defaultViewModelCreationExtras
}
