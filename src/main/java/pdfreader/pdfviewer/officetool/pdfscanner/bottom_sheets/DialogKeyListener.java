/*
 * Holds only a mode, with no dialog reference. It forwards each key event to a static back-key
 * handler on PermissionBottomSheet for mode 0, or on PasswordDialog for any other mode.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets;

import android.content.DialogInterface;
import android.view.KeyEvent;

import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int mode;

    public DialogKeyListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returns the delegate's boolean unchanged; under the OnKeyListener contract, true means
        // the key event was consumed.
        switch (this.mode) {
            case 0:
                return PermissionBottomSheet.onKeyBack(dialogInterface, keyCode, keyEvent);
            default:
                return PasswordDialog.onBackKeyPressed(dialogInterface, keyCode, keyEvent);
        }
    }
}
