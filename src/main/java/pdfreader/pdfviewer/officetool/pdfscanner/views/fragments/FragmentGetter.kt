/*
 * Returns the same fragment each time it is invoked, so that fragment can be passed wherever a
 * zero-argument supplier is expected.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentGetter(private val fragment: Fragment) : Lambda<androidx.fragment.app.Fragment>(0),
    Function0<androidx.fragment.app.Fragment> {
    override fun invoke(): Fragment {
                   return fragment
    }

}
