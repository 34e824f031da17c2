/*
 * Forwards a view click to a BlackFridayBottomSheet static handler, together with the sheet
 * instance held since construction.
 */
package com.galvonor.view;

import android.view.View;

// Routes click events to BlackFridayBottomSheet handlers, selected by kind.
public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final BlackFridayBottomSheet target;

    public ClickRouter(BlackFridayBottomSheet target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 runs onSubscribeClick. Any other value, including out-of-range ones, runs
        // onDismissClick.
        switch (kind) {
            case 0:
                BlackFridayBottomSheet.onSubscribeClick(target, view);
                return;
            default:
                BlackFridayBottomSheet.onDismissClick(target, view);
                return;
        }
    }
}
