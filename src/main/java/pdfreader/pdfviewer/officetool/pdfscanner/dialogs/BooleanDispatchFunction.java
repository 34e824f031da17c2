/*
 * Wraps six static GalleryDialogHost handlers, each applied to the same DialogAddSignatureBinding,
 * in one Kotlin single-argument callback. Selectors 0 and 3 cast the argument to Boolean for the
 * draw-state and empty-state handlers. Selectors 1, 2 and 4 cast it to View for the clear, save
 * and color clicks. Any other value sends it as a View to onDismissClick, so passing the wrong
 * argument type throws ClassCastException.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.dialogs;

import android.view.View;

import kotlin.jvm.functions.Function1;

import app.ui.binding.DialogAddSignatureBinding;

public final class BooleanDispatchFunction implements Function1 {

    public final int selector;
    public final DialogAddSignatureBinding target;

    public BooleanDispatchFunction(DialogAddSignatureBinding dialogAddSignatureBinding, int n) {
        this.selector = n;
        this.target = dialogAddSignatureBinding;
    }

    @Override
    public final Object invoke(Object object) {
        // selector picks which handler of the dialog receives the argument
        switch (this.selector) {
            case 0: {
                return GalleryDialogHost.onDrawStateChanged(this.target, (Boolean)object);
            }
            case 1: {
                return GalleryDialogHost.onClearClick(this.target, (View)object);
            }
            case 2: {
                return GalleryDialogHost.onSaveClick(this.target, (View)object);
            }
            case 3: {
                return GalleryDialogHost.onEmptyStateChanged(this.target, (Boolean)object);
            }
            case 4: {
                return GalleryDialogHost.onColorClick(this.target, (View)object);
            }
        }
        return GalleryDialogHost.onDismissClick(this.target, (View)object);
    }
}
