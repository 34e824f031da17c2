/*
 * Returns the hosting activity's view-model store when invoked, so view models kept there are
 * shared with the activity and outlive the fragment.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreGetter(private val fragment: Fragment) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {

       return fragment.requireActivity().viewModelStore
    }

}
