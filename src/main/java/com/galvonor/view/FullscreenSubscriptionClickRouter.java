/*
 * Forwards a view click to a FullscreenSubscriptionDialog static handler, passing the dialog
 * instance fixed at construction along with the clicked view.
 */
package com.galvonor.view;

import android.view.View;

// Routes click events to FullscreenSubscriptionDialog handlers, selected by kind.
public final class FullscreenSubscriptionClickRouter implements View.OnClickListener {
    public final int kind;
    public final FullscreenSubscriptionDialog target;

    public FullscreenSubscriptionClickRouter(FullscreenSubscriptionDialog target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to onCloseClick. Every other value goes to onContinueClick, so a mistyped
        // kind lands on the continue handler.
        switch (kind) {
            case 0:
                FullscreenSubscriptionDialog.onCloseClick(target, view);
                return;
            default:
                FullscreenSubscriptionDialog.onContinueClick(target, view);
                return;
        }
    }
}
