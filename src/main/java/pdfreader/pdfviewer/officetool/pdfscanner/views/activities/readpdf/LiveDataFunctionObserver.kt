/*
 * Wraps a lambda as a LiveData Observer that passes each new value straight to it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataFunctionObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter
{
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two wrappers of the same lambda compare equal, so LiveData treats them as one observer when
    // adding or removing.
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
