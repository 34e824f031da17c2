package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; implements `FunctionAdapter` so two observers wrapping the same function are equal
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)
    override val functionDelegate: Function<*>
        get() = function

    /**
     * Equality goes by the wrapped function, so removing an observer built from the same function
     * removes this one.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is Observer<*> -> false
            other !is FunctionAdapter -> false
            else -> this.functionDelegate == other.functionDelegate
        }
    }

    /**
     * Hashes the same function that equality compares, keeping equal observers in the same hash
     * bucket.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
