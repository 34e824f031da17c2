/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow that lambda, so two
 * wrappers of one function count as equal.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listing

import androidx.lifecycle.Observer

class LiveDataObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is LiveDataObserver<*> && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
