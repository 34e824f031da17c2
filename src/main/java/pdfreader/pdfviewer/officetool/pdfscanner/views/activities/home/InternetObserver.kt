/*
 * Adapts a plain lambda to a LiveData Observer, passing each changed value straight to it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import androidx.lifecycle.Observer

internal class InternetObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) = function(t)
}
