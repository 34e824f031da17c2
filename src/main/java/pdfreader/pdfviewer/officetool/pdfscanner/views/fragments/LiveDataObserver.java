/*
 * Wraps a Kotlin one-argument function as a LiveData Observer, passing each onChanged value to it.
 * Equality and hash code follow the wrapped function, so two wrappers of one function count as the
 * same observer.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    @Override
    public final boolean equals(Object other) {
        // Other objects match only if they are also both an Observer and a FunctionAdapter.
        return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(function, ((FunctionAdapter) other).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        return function.hashCode();
    }

    public LiveDataObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final kotlin.Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object p1) {
        function.invoke(p1);
    }
}
