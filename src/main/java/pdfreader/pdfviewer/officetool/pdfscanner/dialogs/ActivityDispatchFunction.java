/*
 * Wraps two static GalleryDialogHost handlers in one Kotlin single-argument callback chosen by the
 * int given at construction. Selector 0 casts the argument to Activity for onActivityReady; any
 * other value casts it to Integer for onColorSelected.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.dialogs;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

public final class ActivityDispatchFunction implements Function1 {
    public final int selector;
    public final GalleryDialogHost target;

    public ActivityDispatchFunction(GalleryDialogHost galleryDialogHost, int n) {
        this.selector = n;
        this.target = galleryDialogHost;
    }

    @Override
    public final Object invoke(Object object) {
        // selector picks which handler of the dialog receives the argument
        switch (this.selector) {
            case 0: {
                return GalleryDialogHost.onActivityReady(this.target, (Activity)object);
            }
        }
        // Every selector other than 0 lands here, so a non-Integer argument throws
        // ClassCastException.
        return GalleryDialogHost.onColorSelected(this.target, (Integer)object);
    }
}
