/*
 * Runs a keyboard or focus step on an EditText from a Runnable. It uses the
 * PromoteToolsBottomSheet helper for mode 0 and the GoToPageDialog helper for any other mode.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file;

import android.widget.EditText;

import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.goto_page_dilaog.GoToPageDialog;

public final class ExportFileFocusRunnable implements Runnable {
    public final int mode;
    /**
     * Only the view is kept; neither dialog instance is referenced.
     */
    public final EditText owner;

    public ExportFileFocusRunnable(EditText editText, int mode) {
        this.mode = mode;
        this.owner = editText;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PromoteToolsBottomSheet.showKeyboard(this.owner);
                return;
            default:
                GoToPageDialog.focusAndShowKeyboard(this.owner);
                return;
        }
    }
}
