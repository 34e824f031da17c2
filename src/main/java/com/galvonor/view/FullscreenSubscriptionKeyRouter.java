/*
 * Forwards dialog key events to a FullscreenSubscriptionDialog handler and returns its boolean,
 * which Android reads as whether the event was consumed.
 */
package com.galvonor.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Routes dialog key events to FullscreenSubscriptionDialog handlers, selected by kind.
public final class FullscreenSubscriptionKeyRouter implements DialogInterface.OnKeyListener {
    public final int kind;
    public final FullscreenSubscriptionDialog target;

    public FullscreenSubscriptionKeyRouter(FullscreenSubscriptionDialog target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Kind 0 uses onBackKeyPressed and all others use onDialogKey. Android passes both
        // key-down and key-up events through this listener, so the chosen handler is called for
        // each.
        switch (kind) {
            case 0:
                return FullscreenSubscriptionDialog.onBackKeyPressed(target, dialog, keyCode, event);
            default:
                return FullscreenSubscriptionDialog.onDialogKey(target, dialog, keyCode, event);
        }
    }
}
