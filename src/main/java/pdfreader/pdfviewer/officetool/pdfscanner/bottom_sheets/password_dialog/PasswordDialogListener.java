/*
 * Adapts a PasswordDialog to the ActivityCallback interface so that one class can serve as two of
 * its handlers. The kind fixed at construction decides whether invoke goes to the pause-time
 * keyboard hiding step, which takes an Activity, or to the cancel click, which takes a View.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog;

import callbacks.ActivityCallback;

import android.app.Activity;
import android.view.View;

public final class PasswordDialogListener implements ActivityCallback {
    public final PasswordDialog controller;
    // Selects which dialog handler invoke dispatches to.
    public final int kind;

    public PasswordDialogListener(PasswordDialog dialog, int kind) {
        this.kind = kind;
        this.controller = dialog;
    }

    @Override
    public final Object invoke(Object o) {
        // The cast is unchecked. A kind 0 listener has to be invoked with an Activity, and any
        // other kind with a View, or a ClassCastException is thrown.
        switch (this.kind) {
            case 0:
                return PasswordDialog.hideKeyboardOnPause(this.controller, (Activity) o);
            default:
                return PasswordDialog.onCancelClick(this.controller, (View) o);
        }
    }
}
