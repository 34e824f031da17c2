/*
 * Dialog button listener that passes the dialog and the clicked button index to one of two static
 * CameraActivity handlers, chosen by the mode fixed at construction.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner;

import android.content.DialogInterface;

public final class CameraDialogClickHandler implements DialogInterface.OnClickListener {
    public final int mode;
    public final CameraActivity activity;


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Mode 0 goes to the open-settings handler; any other value, such as 1 or -1, goes to the
        // cancel handler.
        switch (mode) {
            case 0:
                CameraActivity.onSettingsDialogOpen(activity, dialogInterface, i);
                return;
            default:
                CameraActivity.onSettingsDialogCancel(activity, dialogInterface, i);
                return;
        }
    }

    public CameraDialogClickHandler(CameraActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
