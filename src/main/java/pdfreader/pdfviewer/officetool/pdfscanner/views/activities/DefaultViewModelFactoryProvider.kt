/*
 * A function object that returns the activity's default ViewModel factory on every call, so it can
 * be passed as a () -> ViewModelProvider.Factory supplier.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(
    private val viewModelStoreOwner: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        viewModelStoreOwner.defaultViewModelProviderFactory
}
