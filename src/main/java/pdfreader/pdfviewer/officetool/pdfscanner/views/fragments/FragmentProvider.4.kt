/*
 * Returns the same wrapped fragment on every call, for APIs taking a fragment-producing function.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment): Function0<Fragment> {
    override  fun invoke(): Fragment {
        val fragment = this.fragment
        return fragment
    }
}
