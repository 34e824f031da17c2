/*
 * Holds both an ImageEditorActivity and its ImageEditorBinding and forwards the clicked View, with
 * both, to one of two static handlers chosen by kind.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor;

import android.view.View;

import app.ui.binding.ImageEditorBinding;

public final class ImageEditorViewAction implements callbacks.ActivityCallback {
    public final int kind;
    public final ImageEditorBinding handler;
    public final ImageEditorActivity activity;

    public ImageEditorViewAction(ImageEditorActivity imageEditorActivity, ImageEditorBinding imageEditorBinding, int kind) {
        this.kind = kind;
        this.activity = imageEditorActivity;
        this.handler =  imageEditorBinding;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kind 0 reaches the first handler and any other kind the second. The argument is cast to
        // View, so a non-View argument throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ImageEditorActivity.onFirstBoundViewClick(activity, handler, (View) arg);
            default:
                return ImageEditorActivity.onSecondBoundViewClick(activity, handler, (View) arg);
        }
    }
}
