/*
 * A flow collector that casts each emitted value to a list and, when it is non-null, passes it to
 * processList on the main thread in the activity's lifecycle scope.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ListCollector<T>(
    private val activity: MainActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val list = value as List<*>?
        if (list != null) {
            // emit returns without waiting for processList to finish, and a non-list value throws
            // from the cast.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                processList(list, activity)
            }
        }
    }
}
