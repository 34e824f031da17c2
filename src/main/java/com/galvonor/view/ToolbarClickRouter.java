/*
 * Forwards a view click to one of eleven PremiumDialog static handlers for the close, continue,
 * info and subscription-details buttons of several subscription screens. The dialog held here is
 * passed first.
 */
package com.galvonor.view;

import android.view.View;

// Routes click events to PremiumDialog handlers, selected by kind.
public final class ToolbarClickRouter implements View.OnClickListener {
    public final int kind;
    public final PremiumDialog target;

    public ToolbarClickRouter(PremiumDialog target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds are not grouped by screen. Unlock uses 0, 1 and 4; default uses 2, 3 and 9;
        // premium-new uses 5 and 8; IAP uses 6 plus any value outside 0 to 9, which reaches
        // onIapInfoClick; and 7 goes to onSubscriptionDetailsClick.
        switch (kind) {
            case 0:
                PremiumDialog.onUnlockInfoClick(target, view);
                return;
            case 1:
                PremiumDialog.onUnlockContinueClick(target, view);
                return;
            case 2:
                PremiumDialog.onDefaultCloseClick(target, view);
                return;
            case 3:
                PremiumDialog.onDefaultContinueClick(target, view);
                return;
            case 4:
                PremiumDialog.onUnlockCloseClick(target, view);
                return;
            case 5:
                PremiumDialog.onPremiumNewCloseClick(target, view);
                return;
            case 6:
                PremiumDialog.onIapCloseClick(target, view);
                return;
            case 7:
                PremiumDialog.onSubscriptionDetailsClick(target, view);
                return;
            case 8:
                PremiumDialog.onPremiumNewContinueClick(target, view);
                return;
            case 9:
                PremiumDialog.onDefaultInfoClick(target, view);
                return;
            default:
                PremiumDialog.onIapInfoClick(target, view);
                return;
        }
    }
}
