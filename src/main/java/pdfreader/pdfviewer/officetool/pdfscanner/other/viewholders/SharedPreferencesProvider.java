/*
 * Resolves SharedPreferencesManager from the root scope of the supplied KoinComponent's Koin
 * instance each time it is invoked; the view holder wraps it in a lazy, so the lookup runs once
 * per holder. The qualifier and parameters constructor arguments are not kept, and the lookup
 * passes null for both.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.viewholders;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.Qualifier;

import pdfreader.pdfviewer.officetool.pdfscanner.models.SharedPreferencesManager;

public final class SharedPreferencesProvider extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    @Override
    public final Object invoke() {
        return this.$this_inject.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(SharedPreferencesManager.class), null, null);
    }

    public SharedPreferencesProvider(KoinComponent koinComponent, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_inject = koinComponent;
    }
}
