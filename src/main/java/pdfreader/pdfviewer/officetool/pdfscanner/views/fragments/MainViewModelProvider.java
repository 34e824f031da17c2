/*
 * Resolves MainActivityViewModel through Koin when invoked, and MoreFragment wraps it in a Lazy.
 * It takes the ViewModelStore from the owner that storeProducer returns, plus the fragment's
 * default creation extras and Koin scope. Koin's resolveViewModel then returns the instance held
 * in that store or creates one.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.MainActivityViewModel;

public final class MainViewModelProvider extends Lambda implements Function0 {
    public final Function0 storeProducer;
    public final Fragment fragment;

    public MainViewModelProvider(Fragment fragment, Qualifier qualifier, Function0 storeProducer, Function0 extrasProducer, Function0 parameters) {
        super(0);
        this.fragment = fragment;
        this.storeProducer = storeProducer;
    }

    @Override
    public Object invoke() {
        Fragment fragment = this.fragment;

        // storeProducer must return a ViewModelStoreOwner or the cast fails; it is invoked on
        // every call, not cached.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.storeProducer.invoke()).getViewModelStore();
        CreationExtras defaultViewModelCreation = fragment.getDefaultViewModelCreationExtras();
        Scope scopeOrNull = AndroidKoinScopeExtKt.getKoinScope(fragment);
        // The Kotlin class tells Koin which view-model type to look up.
        KClass kClass = Reflection.getOrCreateKotlinClass(MainActivityViewModel.class);

        return GetViewModelKt.resolveViewModel(kClass, viewModelStore, null, defaultViewModelCreation, null, scopeOrNull, null);
    }
}
