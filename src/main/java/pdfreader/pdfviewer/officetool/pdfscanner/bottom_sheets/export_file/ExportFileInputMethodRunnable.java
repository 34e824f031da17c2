/*
 * Defers showPasswordKeyboard or showFileNameKeyboard in a Runnable. It holds the export dialog
 * binding and the InputMethodManager, so the chosen static helper gets everything it receives from
 * these two fields.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file;

import android.view.inputmethod.InputMethodManager;

import app.ui.binding.ExportFileDialogBinding;

public final class ExportFileInputMethodRunnable implements Runnable {
    public final int mode;
    public final ExportFileDialogBinding binding;
    public final InputMethodManager inputMethodManager;

    public ExportFileInputMethodRunnable(ExportFileDialogBinding exportFileDialogBinding, InputMethodManager inputMethodManager, int mode) {
        this.mode = mode;
        this.binding = exportFileDialogBinding;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void run() {
        // Mode 0 runs showPasswordKeyboard and any other mode runs showFileNameKeyboard, each with
        // the same binding and manager.
        switch (this.mode) {
            case 0:
                PromoteToolsBottomSheet.showPasswordKeyboard(this.binding, this.inputMethodManager);
                return;
            default:
                PromoteToolsBottomSheet.showFileNameKeyboard(this.binding, this.inputMethodManager);
                return;
        }
    }
}
