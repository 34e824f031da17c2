/*
 * Forwards a dialog dismissal to one of five PremiumDialog handlers, passing the dialog instance
 * held here and the dismissed DialogInterface. The kind chosen at construction decides which
 * handler runs.
 */
package com.galvonor.view;

import android.content.DialogInterface;

// Routes dialog dismiss events to PremiumDialog handlers, selected by kind.
public final class DialogDismissRouter implements DialogInterface.OnDismissListener {
    public final int kind;
    public final PremiumDialog target;

    public DialogDismissRouter(PremiumDialog target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Kinds 0 to 3 select onHalloweenDismiss, onIapDismiss, onUnlockDismiss and
        // onPremiumNewDismiss in that order. Any other value, such as 4 or -1, reaches
        // onDefaultDismiss.
        switch (kind) {
            case 0:
                PremiumDialog.onHalloweenDismiss(target, dialog);
                return;
            case 1:
                PremiumDialog.onIapDismiss(target, dialog);
                return;
            case 2:
                PremiumDialog.onUnlockDismiss(target, dialog);
                return;
            case 3:
                PremiumDialog.onPremiumNewDismiss(target, dialog);
                return;
            default:
                PremiumDialog.onDefaultDismiss(target, dialog);
                return;
        }
    }
}
