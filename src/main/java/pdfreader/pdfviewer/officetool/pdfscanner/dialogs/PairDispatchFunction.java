/*
 * Combines a DialogAddSignatureBinding and a GalleryDialogHost into one Kotlin click callback. The
 * overload called fixes the selector: binding-first gives 0 and routes the clicked View to
 * onConfirmClick, while host-first gives 1 and routes it to onCancelClick. Both handlers receive
 * the binding, the host and the View together.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.dialogs;

import android.view.View;

import kotlin.jvm.functions.Function1;

import app.ui.binding.DialogAddSignatureBinding;

public final class PairDispatchFunction implements Function1 {

    public final int selector;
    public final GalleryDialogHost secondTarget;
    public final DialogAddSignatureBinding target;

    public PairDispatchFunction(DialogAddSignatureBinding dialogAddSignatureBinding, GalleryDialogHost galleryDialogHost) {
        this.selector = 0;
        this.target = dialogAddSignatureBinding;
        this.secondTarget = galleryDialogHost;
    }

    /**
     * The overloads differ only in parameter order, which is the sole thing that selects the
     * cancel path.
     */
    public PairDispatchFunction(GalleryDialogHost galleryDialogHost, DialogAddSignatureBinding dialogAddSignatureBinding) {
        this.selector = 1;
        this.secondTarget = galleryDialogHost;
        this.target = dialogAddSignatureBinding;
    }

    @Override
    public final Object invoke(Object object) {
        // the constructor used decides which click handler runs
        switch (this.selector) {
            case 0: {
                return GalleryDialogHost.onConfirmClick(this.target, this.secondTarget, (View)object);
            }
        }
        return GalleryDialogHost.onCancelClick(this.target, this.secondTarget, (View)object);
    }
}
