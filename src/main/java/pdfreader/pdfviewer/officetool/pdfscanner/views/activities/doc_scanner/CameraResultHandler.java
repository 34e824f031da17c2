/*
 * Activity-result callback shared by two launchers. Mode 0 receives the image editor's
 * ActivityResult, and any other mode receives the Boolean from a permission request.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class CameraResultHandler implements ActivityResultCallback {
    public final int mode;
    public final CameraActivity activity;

    @Override
    public final void onActivityResult(Object obj) {
        switch (mode) {
            case 0:
                CameraActivity.onImageEditorResult(activity, (ActivityResult) obj);
                return;
            default:
                // Unboxing here means a null or non-Boolean result throws before the permission
                // handler is reached.
                boolean granted = ((Boolean) obj).booleanValue();
                CameraActivity.onCameraPermissionResult(activity, granted);
                return;
        }
    }

    public CameraResultHandler(CameraActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
