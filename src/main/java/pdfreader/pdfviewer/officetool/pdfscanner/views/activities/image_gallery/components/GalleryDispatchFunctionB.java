/*
 * Kotlin one-argument function bound to a full-screen dialog binding. Kind 0 sends the View
 * argument to onPreviousClick and every other kind sends it to onNextClick. Each target receives
 * the stored binding first.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.components;

import kotlin.jvm.functions.Function1;

import android.view.View;

import app.ui.binding.SelectedImagesFullScreenDialogBinding;

public final class GalleryDispatchFunctionB implements Function1 {
    public final int kind;
    public final SelectedImagesFullScreenDialogBinding owner;

    public GalleryDispatchFunctionB(SelectedImagesFullScreenDialogBinding selectedImagesFullScreenDialogBinding, int kind) {
        this.kind = kind;
        this.owner = selectedImagesFullScreenDialogBinding;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Only 0 is tested, so kind 1 and any other value, for example 7 or -1, reach onNextClick.
        switch (this.kind) {
            case 0:
                return SelectedImagesDialog.onPreviousClick(this.owner, (View) obj);
            default:
                return SelectedImagesDialog.onNextClick(this.owner, (View) obj);
        }
    }
}
