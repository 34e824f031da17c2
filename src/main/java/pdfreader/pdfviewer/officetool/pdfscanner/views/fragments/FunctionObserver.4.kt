/*
 * Adapts a plain function to a LiveData Observer, passing each changed value straight to it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; equality follows the wrapped function
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        val observer: Observer<*>
        // Equality holds only when the other observer is also a FunctionAdapter wrapping an equal
        // function, so removeObserver with a fresh wrapper around the same function matches the
        // registered one.
        return if (other is Observer<*> && other is FunctionAdapter) {
            val delegate = this.function
            observer = other
            val otherDelegate = (observer as FunctionAdapter).getFunctionDelegate()

            (delegate == otherDelegate)
        } else {
            false
        }
    }

    /**
     * Hashes the wrapped function so hashCode agrees with equals.
     */
    override fun hashCode(): Int {
        return this.function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }
}
