/*
 * Sends three DeleteFileDialog callbacks through one Function1. The mode fixed at construction
 * chooses the target and the type that invoke's argument is cast to.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.delete_file_dialog;

import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.view.View;

public final class DeleteFileDialogFunction implements Function1 {
    public final int mode;
    public final DeleteFileDialog owner;

    public DeleteFileDialogFunction(DeleteFileDialog deleteFileDialog, int mode) {
        this.mode = mode;
        this.owner = deleteFileDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        // Modes 0 and 1 are click handlers that take a View. Any other value treats the argument
        // as an Activity and calls onActivityReady.
        switch (this.mode) {
            case 0:
                return DeleteFileDialog.onCancelClick(this.owner, (View) obj);
            case 1:
                return DeleteFileDialog.onDeleteClick(this.owner, (View) obj);
            default:
                return DeleteFileDialog.onActivityReady(this.owner, (Activity) obj);
        }
    }
}
