/*
 * Sends a dialog's dismissal to one of three static handlers tied to PromoteToolsBottomSheet. One
 * is the sheet's own onDialogDismissed; the other two sit in its nested ConvertFileCoroutine
 * class.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file;

import android.content.DialogInterface;

public final class ExportFileDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final PromoteToolsBottomSheet owner;

    public ExportFileDismissListener(PromoteToolsBottomSheet promoteToolsBottomSheet, int mode) {
        this.mode = mode;
        this.owner = promoteToolsBottomSheet;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Mode 0 reaches the sheet's own handler, mode 1 reaches onSubscriptionDialogDismissed and
        // any other mode reaches ConvertFileDismissHandler. Each receives the sheet and the
        // closing DialogInterface.
        switch (this.mode) {
            case 0:
                PromoteToolsBottomSheet.onDialogDismissed(this.owner, dialogInterface);
                return;
            case 1:
                PromoteToolsBottomSheet.ConvertFileCoroutine.onSubscriptionDialogDismissed(this.owner, dialogInterface);
                return;
            default:
                PromoteToolsBottomSheet.ConvertFileCoroutine.ConvertFileDismissHandler.onDismissed(this.owner, dialogInterface);
                return;
        }
    }
}
