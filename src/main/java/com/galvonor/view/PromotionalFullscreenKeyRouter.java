/*
 * Forwards dialog key events to a PromotionalFullscreenDialog handler and returns its boolean,
 * which tells Android whether the event was consumed.
 */
package com.galvonor.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Routes dialog key events to PromotionalFullscreenDialog handlers, selected by kind.
public final class PromotionalFullscreenKeyRouter implements DialogInterface.OnKeyListener {
    public final int kind;
    public final PromotionalFullscreenDialog target;

    public PromotionalFullscreenKeyRouter(PromotionalFullscreenDialog target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Kind 0 uses onDialogKey and all other kinds use onBackKey. Both receive the key code and
        // the event, so they can filter by key and by action.
        switch (kind) {
            case 0:
                return PromotionalFullscreenDialog.onDialogKey(target, dialog, keyCode, event);
            default:
                return PromotionalFullscreenDialog.onBackKey(target, dialog, keyCode, event);
        }
    }
}
