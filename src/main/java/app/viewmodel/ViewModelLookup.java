package app.viewmodel;

import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

public abstract class ViewModelLookup {

    /**
     * Returns the view model store owner attached to the view tree of the composition's
     * local view, or null if there is none.
     */
    public static final ViewModelStoreOwner findViewTreeViewModelStoreOwner(Composer composer, int i) {
        // Start and end sit under the same check, so any trace event begun here is closed before
        // returning.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1382572291, i, -1, "androidx.lifecycle.viewmodel.compose.findViewTreeViewModelStoreOwner (LocalViewModelStoreOwner.android.kt:25)");
        }
        // The view is read from the composition, so this must be called during composition.
        View view = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());

        // Null when neither this view nor any ancestor has an owner set.
        ViewModelStoreOwner owner = ViewTreeViewModelStoreOwner.get(view);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return owner;
    }
}
