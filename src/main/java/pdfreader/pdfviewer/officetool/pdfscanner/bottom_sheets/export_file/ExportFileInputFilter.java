/*
 * Shares one InputFilter class among three static filter functions, on PromoteToolsBottomSheet,
 * PasswordDialog and RenameDialog. It holds only the mode that picks among them and no reference
 * to any dialog.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file;

import android.text.InputFilter;
import android.text.Spanned;

import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog;
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rename_dialog.RenameDialog;

public final class ExportFileInputFilter implements InputFilter {
    public final int mode;

    public ExportFileInputFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The delegate's return value becomes this filter's result. Under the InputFilter
        // contract, null keeps the typed text, and any other value replaces source between start
        // and end.
        switch (this.mode) {
            case 0:
                return PromoteToolsBottomSheet.filterFileNameChars(source, start, end, dest, dstart, dend);
            case 1:
                return PasswordDialog.filterFileNameInput(source, start, end, dest, dstart, dend);
            default:
                return RenameDialog.filterInputChars(source, start, end, dest, dstart, dend);
        }
    }
}
