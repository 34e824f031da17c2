/*
 * Wraps a fragment as a function that returns that same fragment.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val func: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return func
    }
}
