package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a Kotlin function as a LiveData observer; equality follows the wrapped function.
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*> get() = function
    override fun onChanged(t: Any?) { function.invoke(t) }
    override fun equals(other: Any?): Boolean {
        // Two observers are equal when they wrap the same function, so removing an observer with
        // an equal wrapper detaches the original.
        if (other is Observer<*> && other is FunctionAdapter) return this.functionDelegate == other.functionDelegate
        return false
    }
    override fun hashCode(): Int { return function.hashCode() }
}
