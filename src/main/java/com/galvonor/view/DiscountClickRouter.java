/*
 * Forwards a view click to one of four static handlers on DiscountBottomSheet, passing the sheet
 * held since construction. The kind picks the handler.
 */
package com.galvonor.view;

import android.view.View;

// Routes click events to DiscountBottomSheet handlers, selected by kind.
public final class DiscountClickRouter implements View.OnClickListener {
    public final int kind;
    public final DiscountBottomSheet target;

    public DiscountClickRouter(DiscountBottomSheet target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0, 1 and 2 select onSubscribeClick, onCloseClick and onBuyClick. 3, and every
        // value outside 0 to 2, goes to onCancelClick.
        switch (kind) {
            case 0:
                DiscountBottomSheet.onSubscribeClick(target, view);
                return;
            case 1:
                DiscountBottomSheet.onCloseClick(target, view);
                return;
            case 2:
                DiscountBottomSheet.onBuyClick(target, view);
                return;
            default:
                DiscountBottomSheet.onCancelClick(target, view);
                return;
        }
    }
}
