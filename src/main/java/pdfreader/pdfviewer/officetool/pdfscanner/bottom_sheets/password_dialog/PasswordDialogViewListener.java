/*
 * Wraps a PasswordDialog and its layout binding as an ActivityCallback for either the password
 * field click or the submit click. Which one it serves depends only on the constructor used,
 * because the two constructors take the same types in swapped order. Both handlers receive the
 * binding, the dialog and the clicked View.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog;

import callbacks.ActivityCallback;

import android.view.View;

import app.ui.binding.LayoutDialogPasswordBinding;

public final class PasswordDialogViewListener implements ActivityCallback {
    public final PasswordDialog controller;
    public final LayoutDialogPasswordBinding target;
    // 0 for the password field handler, 1 for the submit handler.
    public final int kind;

    /**
     * With the binding first, kind is set to 0, the password field handler. Swapping the arguments
     * silently selects the submit handler instead.
     */
    public PasswordDialogViewListener(LayoutDialogPasswordBinding binding, PasswordDialog passwordDialog) {
        this.kind = 0;
        this.target = binding;
        this.controller = passwordDialog;
    }

    public PasswordDialogViewListener(PasswordDialog passwordDialog, LayoutDialogPasswordBinding binding) {
        this.kind = 1;
        this.controller = passwordDialog;
        this.target = binding;
    }

    @Override
    public final Object invoke(Object o) {
        // Any kind other than 0 falls to the submit handler. In both branches the argument is cast
        // to View without a check.
        switch (this.kind) {
            case 0:
                {
                    PasswordDialog controller = this.controller;
                    View view = (View) o;
                    return PasswordDialog.onPasswordFieldClick(target, controller, view);
                }
            default:
                {
                    LayoutDialogPasswordBinding binding = this.target;
                    View view = (View) o;
                    return PasswordDialog.onSubmitClick(binding, controller, view);
                }
        }
    }
}
