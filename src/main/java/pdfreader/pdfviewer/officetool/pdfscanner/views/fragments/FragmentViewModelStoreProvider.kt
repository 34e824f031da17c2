/*
 * Supplies the host activity's ViewModelStore, so view models kept there are shared by that
 * activity's fragments; requires the fragment to be attached.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class FragmentViewModelStoreProvider(private val frag: Fragment) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
	override fun invoke(): ViewModelStore {
		return frag.requireActivity().viewModelStore
	}
}
