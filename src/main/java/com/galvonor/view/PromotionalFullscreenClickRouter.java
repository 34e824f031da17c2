/*
 * Forwards a view click to one of three PromotionalFullscreenDialog static handlers, passing the
 * dialog held here and the clicked view.
 */
package com.galvonor.view;

import android.view.View;

// Routes click events to PromotionalFullscreenDialog handlers, selected by kind.
public final class PromotionalFullscreenClickRouter implements View.OnClickListener {
    public final int kind;
    public final PromotionalFullscreenDialog target;

    public PromotionalFullscreenClickRouter(PromotionalFullscreenDialog target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to onSkipClick and kind 1 to onClaimClick. Kind 2, or any other value
        // including negative ones, reaches onContinueWithAdsClick.
        switch (kind) {
            case 0:
                PromotionalFullscreenDialog.onSkipClick(target, view);
                return;
            case 1:
                PromotionalFullscreenDialog.onClaimClick(target, view);
                return;
            default:
                PromotionalFullscreenDialog.onContinueWithAdsClick(target, view);
                return;
        }
    }
}
