/*
 * Forwards a view click to a PromotionPopupDialog static handler, together with the popup instance
 * fixed at construction.
 */
package com.galvonor.view;

import android.view.View;

// Routes click events to PromotionPopupDialog handlers, selected by kind.
public final class PromotionPopupClickRouter implements View.OnClickListener {
    public final int kind;
    public final PromotionPopupDialog target;

    public PromotionPopupClickRouter(PromotionPopupDialog target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 calls onClaimClicked. Every other value, not only 1, calls onCloseClicked.
        switch (kind) {
            case 0:
                PromotionPopupDialog.onClaimClicked(target, view);
                return;
            default:
                PromotionPopupDialog.onCloseClicked(target, view);
                return;
        }
    }
}
