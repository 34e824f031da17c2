/*
 * Returns the hosting activity's default view-model creation extras each time it is invoked;
 * requireActivity throws IllegalStateException if the fragment is not attached at that moment.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityCreationExtrasGetter(getter0: Function0<*>?, private val fragment: Fragment) :
    Lambda<CreationExtras>(0), Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        return fragment.requireActivity().defaultViewModelCreationExtras

    }
}
