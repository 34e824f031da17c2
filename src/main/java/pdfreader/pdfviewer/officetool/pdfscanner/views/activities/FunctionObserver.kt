/*
 * Wraps a lambda as a LiveData Observer that passes each new value to it; equality and hashing
 * follow the wrapped lambda, so two wrappers around one lambda count as the same observer.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) function == other.functionDelegate else false

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
