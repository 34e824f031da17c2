/*
 * Adapts a Kotlin function to a lifecycle Observer and forwards each new value, null included, to
 * that function.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<Value>(private val function: Function1<Value?, Unit>): Observer<Value?>, FunctionAdapter {

    override fun onChanged(value: Value?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two wrappers around the same function compare equal, so a fresh wrapper can match and remove
     * an observer that was registered with an earlier one.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is Observer<*> || other !is FunctionAdapter) false
        else function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = function.hashCode()

}
