/*
 * Defers an action on an AppCompatEditText inside a Runnable. Although the class sits in the
 * export package, only mode 0 calls PromoteToolsBottomSheet, while other modes call PasswordDialog
 * or ReadOfficeFilesActivity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file;

import androidx.appcompat.widget.AppCompatEditText;

import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity;

public final class ExportFileEditRunnable implements Runnable {
    public final int mode;
    /**
     * The edit text itself is the target, and the static helpers receive only this view.
     */
    public final AppCompatEditText owner;

    public ExportFileEditRunnable(AppCompatEditText appCompatEditText, int mode) {
        this.mode = mode;
        this.owner = appCompatEditText;
    }

    @Override
    public final void run() {
        // Mode 0 calls requestFocusEditable, mode 1 calls focusEditTextOnStart and mode 2 calls
        // clearSearchFocus. Every other value calls clearSearchText.
        switch (this.mode) {
            case 0:
                PromoteToolsBottomSheet.requestFocusEditable(this.owner);
                return;
            case 1:
                PasswordDialog.focusEditTextOnStart(this.owner);
                return;
            case 2:
                ReadOfficeFilesActivity.clearSearchFocus(this.owner);
                return;
            default:
                ReadOfficeFilesActivity.clearSearchText(this.owner);
                return;
        }
    }
}
