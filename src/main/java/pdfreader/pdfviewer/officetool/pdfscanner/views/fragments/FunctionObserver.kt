/*
 * Adapts a Kotlin lambda to a LiveData Observer, passing each emitted value straight to it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val eventListener: (Any?) -> Unit) : Observer<Any>, FunctionAdapter {
    /**
     * Two observers are equal when both expose the same delegate lambda, so a new wrapper around
     * that lambda still matches one already registered.
     */
    override fun equals(obj: Any?): Boolean {
        return if (obj is Observer<*> && obj is FunctionAdapter) {
            eventListener == (obj as FunctionAdapter).getFunctionDelegate()
        } else false
    }

    /**
     * Hashes like the lambda, so wrappers that are equal also hash alike.
     */
    override fun hashCode(): Int {
        return eventListener.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return eventListener
    }

    override fun onChanged(obj: Any) {
        eventListener.invoke(obj)
    }
}
