/*
 * Forwards a view click to one of three SubscriptionDetailsBottomSheet static handlers, passing
 * the sheet held here and the clicked view.
 */
package com.galvonor.view;

import android.view.View;

// Routes click events to SubscriptionDetailsBottomSheet handlers, selected by kind.
public final class ViewClickRouter implements View.OnClickListener {
    public final int kind;
    public final SubscriptionDetailsBottomSheet target;

    public ViewClickRouter(SubscriptionDetailsBottomSheet target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 calls onPositiveClicked and kind 1 calls onGotItClicked. Kind 2, or any other
        // value, calls onCloseClicked.
        switch (kind) {
            case 0:
                SubscriptionDetailsBottomSheet.onPositiveClicked(target, view);
                return;
            case 1:
                SubscriptionDetailsBottomSheet.onGotItClicked(target, view);
                return;
            default:
                SubscriptionDetailsBottomSheet.onCloseClicked(target, view);
                return;
        }
    }
}
