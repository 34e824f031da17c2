/*
 * Zero-argument Kotlin function that resolves an Android Context from Koin each time it is
 * invoked, used as a lazy initializer. The scope is read from the stored component at invoke time,
 * not at construction.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.viewmodels;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ContextResolver extends Lambda<Context> implements Function0<Context> {
    public final KoinComponent koinComponent;

    public ContextResolver(KoinComponent component, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinComponent = component;
    }

    @Override
    public final Context invoke() {
        Scope scope;
        KoinComponent component = this.koinComponent;
        // A KoinScopeComponent uses its own scope; any other component falls back to the Koin root
        // scope, so a Context must be declared there.
        if (component instanceof KoinScopeComponent) {
            scope = ((KoinScopeComponent) component).getScope();
        } else {
            scope = component.getKoin().getScopeRegistry().getRootScope();
        }
        return (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
