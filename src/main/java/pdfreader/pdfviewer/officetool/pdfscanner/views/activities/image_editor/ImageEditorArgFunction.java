/*
 * Routes one argument, together with a stored ImageEditorBinding, to one of two static
 * ImageEditorActivity methods chosen by kind, and returns whatever that method returns.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor;

import android.app.Activity;
import android.view.View;

import app.ui.binding.ImageEditorBinding;

public final class ImageEditorArgFunction implements callbacks.ActivityCallback {
    public final int kind;
    public final ImageEditorBinding handler;

    public ImageEditorArgFunction(ImageEditorBinding viewBinding, int kind) {
        this.kind = kind;
        this.handler =  viewBinding;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kind 0 treats the argument as a clicked View and every other kind treats it as an
        // Activity, so a mismatched argument throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ImageEditorActivity.onBindingViewClick(handler, (View) arg);
            default:
                return ImageEditorActivity.onBindingActivityReady(handler, (Activity) arg);
        }
    }
}
