/*
 * Sends an AndroidX activity result to one of two static handlers on BaseImageEditorActivity. The
 * kind given at construction chooses the handler, so one class can serve two different launchers.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ImageEditorActivityResultHandler implements ActivityResultCallback {
    public final int kind;
    public final BaseImageEditorActivity owner;

    public ImageEditorActivityResultHandler(BaseImageEditorActivity baseImageEditorActivity, int kind) {
        this.kind = kind;
        this.owner = baseImageEditorActivity;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Kind 0 expects an ActivityResult and any other kind expects a Boolean, so pairing a kind
        // with the wrong launcher throws ClassCastException.
        switch (this.kind) {
            case 0:
                BaseImageEditorActivity.onPermissionFilesResult(owner, (ActivityResult) result);
                return;
            default:
                // Auto-unboxing means a null result here would throw NullPointerException.
                boolean booleanValue = (Boolean) result;
                BaseImageEditorActivity.onPermissionLauncherResult(owner, booleanValue);
                return;
        }
    }
}
