/*
 * Routes a single-argument callback from the image editor to one of six ImageEditorManager
 * handlers, chosen by the kind fixed at construction. Kind 0 takes the Throwable from a failed
 * crop save, and every other kind takes the clicked View; the handler's return value is passed
 * back unchanged.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components;

import callbacks.ActivityCallback;

import android.view.View;

public final class EditorActionRouter implements ActivityCallback {
    public final int kind;
    public final ImageEditorManager owner;

    public EditorActionRouter(ImageEditorManager imageEditorManager, int i) {
        this.kind = i;
        this.owner = imageEditorManager;
    }

    @Override
    public final Object invoke(Object p) {
        // A kind outside 0 to 4 lands on the crop click handler, so a caller that passes a
        // Throwable with such a kind fails at the View cast.
        switch (this.kind) {
            case 0:
                return ImageEditorManager.onSaveCropError(this.owner, (Throwable) p);
            case 1: {
                ImageEditorManager imageEditorManager = this.owner;
                return ImageEditorManager.onCreateNewClicked(imageEditorManager, (View) p);
            }
            case 2:
                return ImageEditorManager.onRotateLeftClicked(this.owner, (View) p);
            case 3:
                return ImageEditorManager.onRotateRightClicked(this.owner, (View) p);
            case 4:
                return ImageEditorManager.onReflectClicked(this.owner, (View) p);
            default: {
                ImageEditorManager imageEditorManager = this.owner;
                return ImageEditorManager.onCropClicked(imageEditorManager, (View) p);
            }
        }
    }
}
