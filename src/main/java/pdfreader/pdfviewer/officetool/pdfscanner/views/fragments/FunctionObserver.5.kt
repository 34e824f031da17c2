/*
 * Adapts a Kotlin lambda to a lifecycle Observer that forwards each value to the lambda. Equality
 * is by the wrapped lambda, so two wrappers of one lambda count as the same observer.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override val functionDelegate get() = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.functionDelegate
    }

    /**
     * Hashes the lambda so the hash agrees with equals.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
