/*
 * Adapts a SelectedImagesDialog to a Kotlin one-argument function. The kind fixed at construction
 * picks which static SelectedImagesDialog method gets the owner plus the argument, and invoke
 * returns that method's result.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.components;

import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.view.View;

public final class GalleryDispatchFunctionA implements Function1 {
    public final int kind;
    public final SelectedImagesDialog owner;

    public GalleryDispatchFunctionA(SelectedImagesDialog injectableDialog, int kind) {
        this.kind = kind;
        this.owner = injectableDialog;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 expects an Activity and kind 1 a View. Any other kind falls to dismissOnClick
        // with a View. An argument of the wrong type throws ClassCastException before any target
        // runs.
        switch (this.kind) {
            case 0:
                return SelectedImagesDialog.setupViews(this.owner, (Activity) obj);
            case 1:
                return SelectedImagesDialog.onImportClick(this.owner, (View) obj);
            default:
                return SelectedImagesDialog.dismissOnClick(this.owner, (View) obj);
        }
    }
}
