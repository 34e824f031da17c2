/*
 * Function object that always returns the fragment it was built with.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
