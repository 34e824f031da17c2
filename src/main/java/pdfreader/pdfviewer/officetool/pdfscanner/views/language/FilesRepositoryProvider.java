/*
 * Looks up the FilesRepository in the Koin scope of the Android component it was built with,
 * wrapped as a no-argument function so the activity can put off the lookup until the value is
 * first needed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.language;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.qualifier.Qualifier;

public final class FilesRepositoryProvider extends Lambda implements Function0 {

    public final ComponentCallbacks callbacks;

    public FilesRepositoryProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = componentCallbacks;
    }

    @Override
    public final Object invoke() {
        // Each call repeats the scope lookup with no qualifier and no parameters; the lazy holder
        // in the activity keeps the first result.
        return AndroidKoinScopeExtKt.getKoinScope(this.callbacks).get(Reflection.getOrCreateKotlinClass(FilesRepository.class), null, null);
    }
}
