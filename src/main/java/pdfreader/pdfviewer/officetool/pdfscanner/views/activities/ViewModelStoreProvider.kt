/*
 * A function object that returns the activity's ViewModelStore when called, for code that takes a
 * () -> ViewModelStore supplier.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val viewModelStoreOwner: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        viewModelStoreOwner.viewModelStore
}
