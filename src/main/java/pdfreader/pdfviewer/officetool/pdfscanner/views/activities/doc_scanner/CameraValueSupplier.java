/*
 * No-argument callback that runs one of three CameraActivity factories or actions, chosen by mode,
 * and returns its result from invoke unchanged.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner;

import callbacks.ActionCallback;

public final class CameraValueSupplier implements ActionCallback {
    public final int mode;
    public final CameraActivity activity;
    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return CameraActivity.createImageEditorNavigator(activity);
            case 1:
                return CameraActivity.requestCameraPermission(activity);
            // Every mode other than 0 and 1 goes to the permission-cancel path.
            default:
                return CameraActivity.finishOnPermissionCancel(activity);
        }
    }

    public CameraValueSupplier(CameraActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
